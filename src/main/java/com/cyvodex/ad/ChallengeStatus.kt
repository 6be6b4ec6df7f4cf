package com.cyvodex.ad

/** A challenge's state, stored by name in the Challenge table. */
enum class ChallengeStatus { NOT_STARTED, STARTED, START_POSTPONED, FAILED_RECOVERABLE, FAILED, FINISHED }
