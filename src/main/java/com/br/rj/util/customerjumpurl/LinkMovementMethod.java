package com.br.rj.util.customerjumpurl;

/**
 * Base of LinkMovementMethodEx: the platform's link movement (arrow keys move between links,
 * scrolling, and a tap on a span runs its onClick). LinkMovementMethodEx takes the taps on
 * URLSpans over and leaves everything else to this class.
 */
public class LinkMovementMethod extends android.text.method.LinkMovementMethod {
}
