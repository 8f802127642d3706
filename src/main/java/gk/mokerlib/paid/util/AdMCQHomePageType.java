/*
 * Home page layout types for the MCQ screens; CATEGORY is the only value.
 */
package gk.mokerlib.paid.util;

public enum AdMCQHomePageType {
    CATEGORY
}
