/*
 * Turns the repository's progress stream into a stream of challenges whose recoverable failure has
 * expired. Each emitted list of (challenge, timestamp) pairs goes through two filter passes, first
 * on status and then on date, and is then mapped to its challenges in the original order.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.model.ChallengeWithProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import androidx.annotation.NonNull;
import io.reactivex.Flowable;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public final class ObserveChallengesToFailedUseCase {

    @NonNull
    public final ChallengesRepository challengesRepository;

    @Inject
    public ObserveChallengesToFailedUseCase(@NonNull ChallengesRepository challengesRepository) {
        Intrinsics.checkNotNullParameter(challengesRepository, "challengesRepository");
        this.challengesRepository = challengesRepository;
    }

    // Keeps recoverable failed challenges whose three-day recovery window has already passed.
    public static final List filterExpiredFailedChallenges(List challenges) {
        Intrinsics.checkNotNullParameter(challenges, "challenges");
        ArrayList arrayList = new ArrayList();
        for (Object obj : challenges) {
            // Each element must be a Pair whose first value is a ChallengeWithProgress, otherwise
            // the cast throws.
            if (((ChallengeWithProgress) ((Pair) obj).getFirst()).getChallenge().getState() == ChallengeStatus.FAILED_RECOVERABLE) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // The comparison is by calendar date against today's date in the default zone. A
            // timestamp on day 10 becomes day 13 after adding three days, so the pair is kept only
            // from day 14 on; on day 13 compareTo returns 0 and the pair is dropped.
            if (((LocalDateTime) ((Pair) next).getSecond()).plusDays(3).toLocalDate().compareTo(new LocalDate()) < 0) {
                arrayList2.add(next);
            }
        }
        // The list is presized to the filtered count, since each kept pair yields exactly one
        // challenge.
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            arrayList3.add((ChallengeWithProgress) ((Pair) it2.next()).getFirst());
        }
        return arrayList3;
    }

    public static final List applyMapper(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (List) function.invoke(p0);
    }

    @NonNull
    public final Flowable<List<ChallengeWithProgress>> observeFailedChallenges() {
        Flowable challenges = this.challengesRepository.getProgressFlow();
        Function1 mapper = (Function1<List, List>) list -> filterExpiredFailedChallenges(list);
        // Today's date is read when each list is emitted, so a list is not re-checked when the
        // date changes until the repository emits again.
        Flowable mapped = challenges.map(o -> applyMapper(mapper, o));
        Intrinsics.checkNotNullExpressionValue(mapped, "map(...)");
        return mapped;
    }
}
