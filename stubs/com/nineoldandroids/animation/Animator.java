// Stand-in for nineoldandroids' Animator: the common type of its animators. Each one hands on to
// the framework's android.animation animator it wraps.
package com.nineoldandroids.animation;

public class Animator {
	final android.animation.Animator animator;

	Animator(android.animation.Animator animator) {
		this.animator = animator;
	}
}
