// Stand-in for nineoldandroids' ObjectAnimator: ofFloat animates a float property of an object
// (e.g. a View's "scaleX") through the given values, by android.animation.ObjectAnimator.
package com.nineoldandroids.animation;

public class ObjectAnimator extends Animator {

	ObjectAnimator(android.animation.ObjectAnimator animator) {
		super(animator);
	}

	public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
		return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
	}
}
