package com.cyvodex.ad;

import com.cyvodex.domain.model.Challenge;
import com.cyvodex.domain.model.ChallengeWithProgress;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

@eM3("SMAP\nChallengesRepositoryImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChallengesRepositoryImpl.kt\ncom/cyvodex/data/database/repository/ChallengesRepositoryImpl\n+ 2 Flowables.kt\nio/reactivex/rxkotlin/Flowables\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,134:1\n23#2,2:135\n774#3:137\n865#3,2:138\n2341#3,14:140\n1557#3:154\n1628#3,3:155\n1557#3:158\n1628#3,3:159\n*S KotlinDebug\n*F\n+ 1 ChallengesRepositoryImpl.kt\ncom/cyvodex/data/database/repository/ChallengesRepositoryImpl\n*L\n88#1:135,2\n40#1:137\n40#1:138,2\n41#1:140,14\n52#1:154\n52#1:155,3\n84#1:158\n84#1:159,3\n*E\n")
public final class ChallengesRepositoryImpl implements ChallengesRepository {

    @Fs2
    public final List<ChallengeStatus> activeStates;

    @Fs2
    public final ChallengesDao challengesDao;

    @Fs2
    public final ChallengesMapper challengesMapper;

    @Fs2
    public final DrinkHistoryRepository drinkHistoryRepository;

    @Fs2
    public final DailyTargetHistoryStore dailyTargetHistoryRepository;

    @Fs2
    public final S11<List<JI2<ChallengeWithProgress, LocalDateTime>>> progressFlow;

    /**
     * Packs the latest values of the three combined sources into a triple.
     */
    public static final class ChallengeCombiner<T1, T2, T3, R> implements Oa1<T1, T2, T3, R> {
        @Override
        public final R a(T1 t1, T2 t2, T3 t3) {
            List list = (List) t3;
            List list2 = (List) t2;
            List list3 = (List) t1;
            return (R) new Bb4(list3, list2, list);
        }
    }

    @Inject
    public ChallengesRepositoryImpl(@Fs2 ChallengesDao challengesDao, @Fs2 ChallengesMapper challengesMapper, @Fs2 DrinkHistoryRepository drinkHistoryRepository, @Fs2 DailyTargetHistoryStore dailyTargetHistoryRepository) {
        cF1.p(challengesDao, "challengesDao");
        cF1.p(challengesMapper, "challengesMapper");
        cF1.p(drinkHistoryRepository, "drinkHistoryRepository");
        cF1.p(dailyTargetHistoryRepository, "dailyTargetHistoryRepository");
        this.challengesDao = challengesDao;
        this.challengesMapper = challengesMapper;
        this.drinkHistoryRepository = drinkHistoryRepository;
        this.dailyTargetHistoryRepository = dailyTargetHistoryRepository;
        this.activeStates = PU.O(new ChallengeStatus[]{ChallengeStatus.STARTED, ChallengeStatus.START_POSTPONED, ChallengeStatus.FAILED_RECOVERABLE, ChallengeStatus.FINISHED});
        S11 source = k51.a.b(challengesDao.observeAll(), dailyTargetHistoryRepository.observeChanges(), drinkHistoryRepository.observeChanges());
        xa1 sourceMapper = (xa1<Bb4, yX2>) bb4 -> buildChallengeSource$lambda$1(this, bb4);
        S11 switched = source.r6(obj -> buildChallengeSource$lambda$6(sourceMapper, obj));
        xa1 progressMapper = (xa1<Bb4, List>) bb4 -> progressFlow$lambda$2(this, bb4);
        S11 s = switched.S3(obj -> progressFlow$lambda$7(progressMapper, obj));
        cF1.o(s, "map(...)");
        this.progressFlow = s;
    }

    /**
     * Re-queries the histories for the range that starts at the earliest start date of an active challenge.
     */
    public static final yX2 buildChallengeSource$lambda$1(ChallengesRepositoryImpl challengesRepositoryImpl, Bb4 bb4) {
        cF1.p(challengesRepositoryImpl, "this$0");
        cF1.p(bb4, "<destruct>");
        Iterable iterable = (Iterable) bb4.a();
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Challenge challenge = (Challenge) next;
            if (challengesRepositoryImpl.activeStates.contains(challenge.getState())) {
                arrayList.add(next);
            }
        }
        Iterator it2 = arrayList.iterator();
        Object next;
        if (!it2.hasNext()) {
            next = null;
        } else {
            next = it2.next();
            if (it2.hasNext()) {
                long timeInMillis = ((Challenge) next).getStartDate().getTimeInMillis();
                do {
                    Object next2 = it2.next();
                    long timeInMillis2 = ((Challenge) next2).getStartDate().getTimeInMillis();
                    if (timeInMillis > timeInMillis2) {
                        next = next2;
                        timeInMillis = timeInMillis2;
                    }
                } while (it2.hasNext());
            }
        }
        Challenge earliest = (Challenge) next;
        GregorianCalendar rangeStart = earliest != null ? earliest.getStartDate() : null;
        if (rangeStart == null) {
            rangeStart = new GregorianCalendar();
        }
        GregorianCalendar rangeEnd = DrinkKeyProvider.normalize(new GregorianCalendar());
        return k51.a.b(challengesRepositoryImpl.challengesDao.observeAll(), challengesRepositoryImpl.dailyTargetHistoryRepository.observeRange(rangeStart, rangeEnd), challengesRepositoryImpl.drinkHistoryRepository.observeRange(rangeStart, rangeEnd));
    }

    public static final yX2 buildChallengeSource$lambda$6(xa1 $tmp0, Object p0) {
        cF1.p($tmp0, "$tmp0");
        cF1.p(p0, "p0");
        return (yX2) $tmp0.invoke(p0);
    }

    public static final List progressFlow$lambda$2(ChallengesRepositoryImpl challengesRepositoryImpl, Bb4 bb4) {
        cF1.p(challengesRepositoryImpl, "this$0");
        cF1.p(bb4, "<destruct>");
        List list = (List) bb4.a();
        List list2 = (List) bb4.b();
        List list3 = (List) bb4.c();
        ArrayList arrayList = new ArrayList(QU.b0((Iterable) list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Challenge challenge = (Challenge) it.next();
            boolean active = challengesRepositoryImpl.activeStates.contains(challenge.getState());
            LocalDateTime lastUpdate = active ? ChallengeProgressCalculator.calculateLastUpdate(challenge, list2, list3) : new LocalDateTime().minusDays(1);
            arrayList.add(new JI2<>(new ChallengeWithProgress(challenge, active ? ChallengeProgressCalculator.calculateProgress(challenge, list2, list3) : 0), lastUpdate));
        }
        return arrayList;
    }

    public static final List progressFlow$lambda$7(xa1 $tmp0, Object p0) {
        cF1.p($tmp0, "$tmp0");
        cF1.p(p0, "p0");
        return (List) $tmp0.invoke(p0);
    }

    public static final List observeChallenges$lambda$3(List list) {
        cF1.p(list, "list");
        Iterable<JI2> iterable = list;
        ArrayList arrayList = new ArrayList(QU.b0(iterable, 10));
        for (JI2 progressPair : iterable) {
            arrayList.add((ChallengeWithProgress) progressPair.e());
        }
        return arrayList;
    }

    public static final List observeChallenges$lambda$5(xa1 $tmp0, Object p0) {
        cF1.p($tmp0, "$tmp0");
        cF1.p(p0, "p0");
        return (List) $tmp0.invoke(p0);
    }

    public static final ChallengeWithProgress observeChallenge$lambda$4(Bb4 bb4) {
        cF1.p(bb4, "<destruct>");
        List list = (List) bb4.a();
        List list2 = (List) bb4.b();
        List list3 = (List) bb4.c();
        Challenge challenge = (Challenge) ZU.J2(list);
        return challenge != null ? new ChallengeWithProgress(challenge, ChallengeProgressCalculator.calculateProgress(challenge, list2, list3)) : null;
    }

    public static final ChallengeWithProgress observeChallenge$lambda$8(xa1 $tmp0, Object p0) {
        cF1.p($tmp0, "$tmp0");
        cF1.p(p0, "p0");
        return (ChallengeWithProgress) $tmp0.invoke(p0);
    }

    @Override
    @Fs2
    public S11<Integer> countByStates(@Fs2 List<? extends ChallengeStatus> states) {
        cF1.p(states, "states");
        return this.challengesDao.countByStates(states);
    }

    @Override
    @Fs2
    public S11<ChallengeWithProgress> observeChallenge(long id) {
        k51 flowables = k51.a;
        S11 s = S11.o0(this.challengesDao.observeById(id), this.dailyTargetHistoryRepository.observeAll(), this.drinkHistoryRepository.observeAll(), new ChallengeCombiner());
        if (s == null) {
            cF1.L();
        }
        S11 observed = s.t4(Cr3.a());
        xa1 mapper = (xa1<Bb4, ChallengeWithProgress>) bb4 -> observeChallenge$lambda$4(bb4);
        S11 s2 = observed.S3(obj -> observeChallenge$lambda$8(mapper, obj));
        cF1.o(s2, "map(...)");
        return s2;
    }

    @Override
    public void insertChallenge(@Fs2 Challenge challenge) {
        cF1.p(challenge, "it");
        this.challengesDao.insert(this.challengesMapper.toEntity(challenge));
    }

    @Override
    public void updateStateAndStartDate(long id, @Fs2 GregorianCalendar startDate, @Fs2 ChallengeStatus challengeState, boolean cheated) {
        cF1.p(startDate, "startDate");
        cF1.p(challengeState, "challengeState");
        this.challengesDao.updateStateAndStartDate(id, startDate, challengeState, cheated);
    }

    @Override
    @Fs2
    public S11<List<ChallengeWithProgress>> observeChallenges() {
        S11<List<JI2<ChallengeWithProgress, LocalDateTime>>> flowable = this.progressFlow;
        xa1 function = (xa1<List, List>) list -> observeChallenges$lambda$3(list);
        S11 s = flowable.S3(obj -> observeChallenges$lambda$5(function, obj));
        cF1.o(s, "map(...)");
        return s;
    }

    @Override
    @Fs2
    public S11<List<Challenge>> observeChallengesFor(long id) {
        return this.challengesDao.observeById(id);
    }

    @Override
    public void updateState(long id, @Fs2 ChallengeStatus challengeState) {
        cF1.p(challengeState, "challengeState");
        this.challengesDao.updateState(id, challengeState);
    }

    @Override
    public void updateStartDate(long id, @Fs2 GregorianCalendar startDate) {
        cF1.p(startDate, "startDate");
        this.challengesDao.updateStartDate(id, startDate);
    }

    @Override
    public void updateChallenge(@Fs2 Challenge challenge) {
        cF1.p(challenge, "challenge");
        this.challengesDao.update(this.challengesMapper.toEntity(challenge));
    }

    @Override
    @Fs2
    public S11<List<JI2<ChallengeWithProgress, LocalDateTime>>> getProgressFlow() {
        return this.progressFlow;
    }

    @Override
    public void updatePostponed(long id, boolean cheated) {
        this.challengesDao.updatePostponed(id, cheated);
    }
}
