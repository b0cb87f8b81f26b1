// Stand-in for nineoldandroids' AnimatorSet, by android.animation.AnimatorSet. The app calls its
// members by their shrunk names: a(animators...) = playTogether, b(ms) = setDuration, a() = start.
package com.nineoldandroids.animation;

public class AnimatorSet extends Animator {
	private final android.animation.AnimatorSet set;

	public AnimatorSet() {
		super(new android.animation.AnimatorSet());
		set = (android.animation.AnimatorSet) animator;
	}

	/** playTogether */
	public void a(Animator... animators) {
		android.animation.Animator[] items = new android.animation.Animator[animators.length];
		for (int i = 0; i < animators.length; i++) {
			items[i] = animators[i].animator;
		}
		set.playTogether(items);
	}

	/** setDuration */
	public AnimatorSet b(long duration) {
		set.setDuration(duration);
		return this;
	}

	/** start */
	public void a() {
		set.start();
	}
}
