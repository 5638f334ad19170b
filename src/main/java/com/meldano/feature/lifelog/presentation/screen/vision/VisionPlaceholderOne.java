/*
 * Declares an empty final class with no fields, methods or declared constructor.
 */
package com.meldano.feature.lifelog.presentation.screen.vision;

public final class VisionPlaceholderOne {
}
