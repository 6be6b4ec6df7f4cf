package com.cyvodex.ad;

public abstract class ProgressViewModel extends Uy1 {

	public abstract void updateProgress(float newProgress, @Fs2 UnitSystem executor);

	public abstract boolean isEnabledFor(@Wt2 Float progress, @Fs2 UnitSystem executor);

	@Fs2
	public abstract S11<UnitSystem> observeItems();

	@Fs2
	public abstract String formatItem(@Fs2 UnitSystem planet);

	/**
	 * Each status pairs a Float with a String, as the type arguments give.
	 */
	@Fs2
	public abstract iH3<ChallengeProgressHolder<Float, String>> observeStatus();
}
