/*
 * Produces, from the repository's progress flow, the list of challenges that failed but can still
 * be recovered and already have enough progress. Each emitted list holds pairs of a
 * ChallengeWithProgress and a LocalDateTime, and observeChallenges maps every emission through
 * filterRecoverableChallenges via applyMapper. A pair is kept only if the challenge state is
 * FAILED_RECOVERABLE, its timestamp plus three days falls on or after today, and its current
 * progress reaches the required progress. The result then holds just the ChallengeWithProgress
 * halves, in their original order.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.model.ChallengeWithProgress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@SourceDebugExtension({"SMAP\nObserveChallengesBackFromFailedUseCase.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ObserveChallengesBackFromFailedUseCase.kt\ncom/cyvodex/domain/features/challenges/ObserveChallengesBackFromFailedUseCase\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,27:1\n774#2:28\n865#2,2:29\n774#2:31\n865#2,2:32\n774#2:34\n865#2,2:35\n1557#2:37\n1628#2,3:38\n*S KotlinDebug\n*F\n+ 1 ObserveChallengesBackFromFailedUseCase.kt\ncom/cyvodex/domain/features/challenges/ObserveChallengesBackFromFailedUseCase\n*L\n20#1:28\n20#1:29,2\n21#1:31\n21#1:32,2\n22#1:34\n22#1:35,2\n23#1:37\n23#1:38,3\n*E\n"})
public final class FailedChallengeRecoveryUseCase {
    @NotNull
    public final ChallengesRepository challengesRepository;

    @Inject
    public FailedChallengeRecoveryUseCase(@NotNull ChallengesRepository challengesRepository) {
        Intrinsics.checkNotNullParameter(challengesRepository, "challengesRepository");
        this.challengesRepository = challengesRepository;
    }

    @NotNull
    public final Flowable<List<ChallengeWithProgress>> observeChallenges() {
        // Nothing is cached: every emission of this flow is filtered afresh.
        Flowable flowable = this.challengesRepository.getProgressFlow();
        Function1 mapper = (Function1<List, List>) list -> filterRecoverableChallenges(list);
        // Today's date is read inside the filter, so the same upstream list can yield a shorter
        // result when it is re-emitted on a later day.
        Flowable<List<ChallengeWithProgress>> challengesFlowable = flowable.map(it -> applyMapper(mapper, it));
        Intrinsics.checkNotNullExpressionValue(challengesFlowable, "map(...)");
        return challengesFlowable;
    }

    public static final List filterRecoverableChallenges(List challenges) {
        Intrinsics.checkNotNullParameter(challenges, "challenges");
        Iterable allChallenges = (Iterable) challenges;
        Collection recoverable = new ArrayList();

        for (Object element : allChallenges) {
            Pair holder = (Pair) element;

            // First pass: only the FAILED_RECOVERABLE state passes, and every other state is
            // dropped.
            if (((ChallengeWithProgress) holder.getFirst()).getChallenge().getState() == ChallengeStatus.FAILED_RECOVERABLE) {
                recoverable.add(element);
            }
        }

        Iterable recoverableItems = recoverable;
        Collection stillRecoverable = new ArrayList();

        for (Object element : recoverableItems) {
            Pair holder = (Pair) element;
            // A failed challenge can still be recovered for three days
            if (((LocalDateTime) holder.getSecond()).plusDays(3).toLocalDate().compareTo(new LocalDate()) >= 0) {
                stillRecoverable.add(element);
            }
        }

        Iterable stillRecoverableItems = (Iterable) stillRecoverable;
        Collection completed = new ArrayList();

        for (Object element : stillRecoverableItems) {
            Pair holder = (Pair) element;
            // Progress equal to the required amount counts: 5 of 5 passes, while 4 of 5 is
            // dropped.
            if (((ChallengeWithProgress) holder.getFirst()).getCurrentProgress() >= ChallengeGoals.requiredProgress(((ChallengeWithProgress) holder.getFirst()).getChallenge())) {
                completed.add(element);
            }
        }

        Iterable completedItems = (Iterable) completed;
        // completedItems is an ArrayList, so collectionSizeOrDefault sizes the result to its exact
        // size rather than the fallback of 10.
        Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(completedItems, 10));

        for (Object item : completedItems) {
            // Only the first half of each pair is kept; the timestamp has served its purpose once
            // the window check passes.
            result.add(((Pair) item).getFirst());
        }

        return (List) result;
    }

    // Adapter that lets the Kotlin function serve as the map lambda; it rejects a null function or
    // emission before invoking it.
    public static final List applyMapper(final Function1 tmp0, final Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (List) tmp0.invoke(p0);
    }
}
