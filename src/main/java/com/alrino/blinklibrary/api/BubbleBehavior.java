/*
 * Pairs the bubble with one RevealAnimator, supplied at construction and never replaced.
 */
package com.alrino.blinklibrary.api;

/**
 * How the fast scroller's bubble appears: through the show and hide animators of a
 * {@link RevealAnimator}.
 */
public class BubbleBehavior {
    public final RevealAnimator animator;

    public BubbleBehavior(RevealAnimator animator) {
        this.animator = animator;
    }
}
