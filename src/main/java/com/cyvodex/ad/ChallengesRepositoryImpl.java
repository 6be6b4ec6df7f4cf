/*
 * Reads and writes challenges through a DAO and turns them, together with daily-target and drink
 * histories, into reactive streams of challenges with computed progress. The constructor builds
 * progressFlow once. Its outer combination of all challenges with the full histories only finds
 * the earliest start date among active challenges. It then switches to a combination of all
 * challenges with the histories limited to that date through the end of today. Each inner emission
 * becomes a list of challenges with their progress and last-update time, and observeChallenges
 * keeps only the challenges. observeChallenge follows one id over the full histories. The write
 * and count methods pass straight to the DAO, mapping domain objects to entities first.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.model.Challenge;
import com.cyvodex.domain.model.ChallengeWithProgress;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

import io.reactivex.Flowable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;

@SourceDebugExtension("SMAP\nChallengesRepositoryImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChallengesRepositoryImpl.kt\ncom/cyvodex/data/database/repository/ChallengesRepositoryImpl\n+ 2 Flowables.kt\nio/reactivex/rxkotlin/Flowables\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,134:1\n23#2,2:135\n774#3:137\n865#3,2:138\n2341#3,14:140\n1557#3:154\n1628#3,3:155\n1557#3:158\n1628#3,3:159\n*S KotlinDebug\n*F\n+ 1 ChallengesRepositoryImpl.kt\ncom/cyvodex/data/database/repository/ChallengesRepositoryImpl\n*L\n88#1:135,2\n40#1:137\n40#1:138,2\n41#1:140,14\n52#1:154\n52#1:155,3\n84#1:158\n84#1:159,3\n*E\n")
public final class ChallengesRepositoryImpl implements ChallengesRepository, ChallengeSource, ChallengeProgressSource, ChallengeStatusRepository, ChallengeUpdater {

    /**
     * States that count as active. Only these set the history range and get real progress; every
     * other challenge gets progress 0. Order is irrelevant because the list is only used with
     * contains.
     */
    @NotNull
    public final List<ChallengeStatus> activeStates;

    @NotNull
    public final ChallengeDao challengesDao;

    @NotNull
    public final ChallengesMapper challengesMapper;

    @NotNull
    public final DrinkHistoryRepository drinkHistoryRepository;

    @NotNull
    public final DailyTargetHistoryStore dailyTargetHistoryRepository;

    /**
     * One element per challenge, in DAO order. Each pairs the challenge's progress with its
     * last-update time.
     */
    @NotNull
    public final Flowable<List<Pair<ChallengeWithProgress, LocalDateTime>>> progressFlow;

    /**
     * Packs the latest values of the three combined sources into a triple.
     */
    public static final class ChallengeCombiner<T1, T2, T3, R> implements Function3<T1, T2, T3, R> {
        /**
         * The casts only check that each value is a List. Arguments land in the triple in the
         * order t1, t2, t3, so combineLatest(challenges, targets, drinks) gives first =
         * challenges, second = targets, third = drinks, which is the order the mappers read.
         */
        @Override
        public final R apply(T1 t1, T2 t2, T3 t3) {
            List list = (List) t3;
            List list2 = (List) t2;
            List list3 = (List) t1;
            return (R) new Triple(list3, list2, list);
        }
    }

    @Inject
    public ChallengesRepositoryImpl(@NotNull ChallengeDao challengesDao, @NotNull ChallengesMapper challengesMapper, @NotNull DrinkHistoryRepository drinkHistoryRepository, @NotNull DailyTargetHistoryStore dailyTargetHistoryRepository) {
        Intrinsics.checkNotNullParameter(challengesDao, "challengesDao");
        Intrinsics.checkNotNullParameter(challengesMapper, "challengesMapper");
        Intrinsics.checkNotNullParameter(drinkHistoryRepository, "drinkHistoryRepository");
        Intrinsics.checkNotNullParameter(dailyTargetHistoryRepository, "dailyTargetHistoryRepository");
        this.challengesDao = challengesDao;
        this.challengesMapper = challengesMapper;
        this.drinkHistoryRepository = drinkHistoryRepository;
        this.dailyTargetHistoryRepository = dailyTargetHistoryRepository;
        this.activeStates = CollectionsKt.listOf(new ChallengeStatus[]{ChallengeStatus.STARTED, ChallengeStatus.START_POSTPONED, ChallengeStatus.FAILED_RECOVERABLE, ChallengeStatus.FINISHED});
        // This outer combination only signals when to recompute the history range. Any change to
        // challenges, target histories or drinks re-runs buildChallengeSource$lambda$1, which
        // looks only at the challenge list.
        Flowable source = Flowable.combineLatest(challengesDao.observeAll(), dailyTargetHistoryRepository.getHistories(), drinkHistoryRepository.observeAll(), new ChallengeCombiner());
        Function1 sourceMapper = (Function1<Triple, Publisher>) triple -> buildChallengeSource$lambda$1(this, triple);
        // switchMap drops the previous inner combination each time the outer source emits. Only
        // the most recently computed range is observed.
        Flowable switched = source.switchMap(obj -> buildChallengeSource$lambda$6(sourceMapper, obj));
        Function1 progressMapper = (Function1<Triple, List>) triple -> progressFlow$lambda$2(this, triple);
        Flowable s = switched.map(obj -> progressFlow$lambda$7(progressMapper, obj));
        Intrinsics.checkNotNullExpressionValue(s, "map(...)");
        this.progressFlow = s;
    }

    /**
     * Re-queries the histories for the range that starts at the earliest start date of an active challenge.
     */
    public static final Publisher buildChallengeSource$lambda$1(ChallengesRepositoryImpl challengesRepositoryImpl, Triple triple) {
        Intrinsics.checkNotNullParameter(challengesRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(triple, "<destruct>");
        Iterable iterable = (Iterable) triple.getFirst();
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        // Keeps only challenges whose state is in activeStates, in their original order.
        while (it.hasNext()) {
            Object next = it.next();
            Challenge challenge = (Challenge) next;
            if (challengesRepositoryImpl.activeStates.contains(challenge.getState())) {
                arrayList.add(next);
            }
        }
        // Linear minimum by start time. The strict comparison keeps the first of equal dates, so
        // for start dates of the 5th, 2nd and 2nd, the first challenge dated the 2nd wins.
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
        // With no active challenge the range starts today.
        if (rangeStart == null) {
            rangeStart = new GregorianCalendar();
        }
        // From the start of the first day to the end of today, so the start day and today count whole.
        rangeStart = DrinkKeyProvider.normalize(rangeStart);
        GregorianCalendar rangeEnd = DrinkKeyProvider.normalize(new GregorianCalendar());
        // Adding a day and then subtracting one millisecond ends the range just before the next
        // normalized day, so the end is inclusive.
        rangeEnd.add(java.util.Calendar.DAY_OF_YEAR, 1);
        rangeEnd.add(java.util.Calendar.MILLISECOND, -1);
        // rangeStart and rangeEnd are fixed at this call. The range only moves when the outer
        // source emits again. Challenge changes reach this inner stream directly and also through
        // the outer one.
        return Flowable.combineLatest(challengesRepositoryImpl.challengesDao.observeAll(), challengesRepositoryImpl.dailyTargetHistoryRepository.observeBetween(rangeStart, rangeEnd), challengesRepositoryImpl.drinkHistoryRepository.observeBetween(rangeStart, rangeEnd), new ChallengeCombiner());
    }

    /**
     * Adapter that lets the Kotlin Function1 be used as the Rx switchMap function. The lambdas at
     * 359, 375 and 390 do the same for map.
     */
    public static final Publisher buildChallengeSource$lambda$6(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Publisher) $tmp0.invoke(p0);
    }

    /**
     * Runs on the range-limited histories. Each active challenge gets progress and last update
     * from ChallengeProgressCalculator using the target list (second) and the drink list (third).
     * Any other challenge gets progress 0 and a last update of one day before the current local
     * time.
     */
    public static final List progressFlow$lambda$2(ChallengesRepositoryImpl challengesRepositoryImpl, Triple triple) {
        Intrinsics.checkNotNullParameter(challengesRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(triple, "<destruct>");
        List list = (List) triple.getFirst();
        List list2 = (List) triple.getSecond();
        List list3 = (List) triple.getThird();
        // Presizes to the challenge count, or to 10 if the size is unknown.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Challenge challenge = (Challenge) it.next();
            boolean active = challengesRepositoryImpl.activeStates.contains(challenge.getState());
            LocalDateTime lastUpdate = active ? ChallengeProgressCalculator.calculateLastUpdate(challenge, list2, list3) : new LocalDateTime().minusDays(1);
            arrayList.add(new Pair<>(new ChallengeWithProgress(challenge, active ? ChallengeProgressCalculator.calculateProgress(challenge, list2, list3) : 0), lastUpdate));
        }
        return arrayList;
    }

    public static final List progressFlow$lambda$7(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (List) $tmp0.invoke(p0);
    }

    /**
     * Keeps the first element of each pair and discards the last-update time, preserving order.
     */
    public static final List observeChallenges$lambda$3(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        Iterable<Pair> iterable = list;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Pair progressPair : iterable) {
            arrayList.add((ChallengeWithProgress) progressPair.getFirst());
        }
        return arrayList;
    }

    public static final List observeChallenges$lambda$5(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (List) $tmp0.invoke(p0);
    }

    /**
     * Computes progress for the first challenge of the list whatever its state, unlike
     * progressFlow. The filter in observeChallenge drops empty lists first, so the null branch is
     * not reached from there.
     */
    public static final ChallengeWithProgress observeChallenge$lambda$4(Triple triple) {
        Intrinsics.checkNotNullParameter(triple, "<destruct>");
        List list = (List) triple.getFirst();
        List list2 = (List) triple.getSecond();
        List list3 = (List) triple.getThird();
        Challenge challenge = (Challenge) CollectionsKt.firstOrNull(list);
        return challenge != null ? new ChallengeWithProgress(challenge, ChallengeProgressCalculator.calculateProgress(challenge, list2, list3)) : null;
    }

    public static final ChallengeWithProgress observeChallenge$lambda$8(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ChallengeWithProgress) $tmp0.invoke(p0);
    }

    @Override
    @NotNull
    public Flowable<Integer> countByStates(@NotNull List<? extends ChallengeStatus> states) {
        Intrinsics.checkNotNullParameter(states, "states");
        return this.challengesDao.countByStates(states);
    }

    @Override
    @NotNull
    public Flowable<ChallengeWithProgress> observeChallenge(long id) {
                // Unlike progressFlow, this uses the full history streams rather than a date
                // range.
                Flowable s = Flowable.combineLatest(this.challengesDao.observeById(id), this.dailyTargetHistoryRepository.observeAll(), this.drinkHistoryRepository.observeAll(), new ChallengeCombiner());
        if (s == null) {
            Intrinsics.throwNpe();
        }
        // The filter, the map and everything downstream run on the computation scheduler.
        // Emissions are dropped while no row exists for the id.
        Flowable observed = s.observeOn(Schedulers.computation()).filter(obj -> !((List) ((Triple) obj).getFirst()).isEmpty());
        Function1 mapper = (Function1<Triple, ChallengeWithProgress>) triple -> observeChallenge$lambda$4(triple);
        Flowable s2 = observed.map(obj -> observeChallenge$lambda$8(mapper, obj));
        Intrinsics.checkNotNullExpressionValue(s2, "map(...)");
        return s2;
    }

    @Override
    public void insertChallenge(@NotNull Challenge challenge) {
        Intrinsics.checkNotNullParameter(challenge, "it");
        // The challenge is converted to a DAO entity before insertion. updateChallenge does the
        // same before updating.
        this.challengesDao.insert(this.challengesMapper.toEntity(challenge));
    }

    @Override
    public void updateStateAndStartDate(long id, @NotNull GregorianCalendar startDate, @NotNull ChallengeStatus challengeState, boolean cheated) {
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(challengeState, "challengeState");
        this.challengesDao.updateStateAndStartDate(id, startDate, challengeState, cheated);
    }

    @Override
    @NotNull
    public Flowable<List<ChallengeWithProgress>> observeChallenges() {
        Flowable<List<Pair<ChallengeWithProgress, LocalDateTime>>> flowable = this.progressFlow;
        Function1 function = (Function1<List, List>) list -> observeChallenges$lambda$3(list);
        Flowable s = flowable.map(obj -> observeChallenges$lambda$5(function, obj));
        Intrinsics.checkNotNullExpressionValue(s, "map(...)");
        return s;
    }

    @Override
    @NotNull
    public Flowable<List<Challenge>> observeChallengesFor(long id) {
        // Returns the raw rows for the id, with no progress computed.
        return this.challengesDao.observeById(id);
    }

    @Override
    public void updateState(long id, @NotNull ChallengeStatus challengeState) {
        Intrinsics.checkNotNullParameter(challengeState, "challengeState");
        this.challengesDao.updateState(id, challengeState);
    }

    @Override
    public void updateStartDate(long id, @NotNull GregorianCalendar startDate) {
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        this.challengesDao.updateStartDate(id, startDate);
    }

    @Override
    public void updateChallenge(@NotNull Challenge challenge) {
        Intrinsics.checkNotNullParameter(challenge, "challenge");
        this.challengesDao.update(this.challengesMapper.toEntity(challenge));
    }

    @Override
    @NotNull
    public Flowable<List<Pair<ChallengeWithProgress, LocalDateTime>>> getProgressFlow() {
        return this.progressFlow;
    }

    @Override
    public void updatePostponed(long id, boolean cheated) {
        this.challengesDao.updatePostponed(id, cheated);
    }
}
