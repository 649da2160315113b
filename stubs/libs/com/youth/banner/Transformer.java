// Stand-in for the banner 1.x library (not served by any registry here): only the members this
// app calls.
package com.youth.banner;

/**
 * How the banner goes from one page to the next. {@link #Default}: the next page simply
 * replaces the current one.
 */
public enum Transformer {
    Default
}
