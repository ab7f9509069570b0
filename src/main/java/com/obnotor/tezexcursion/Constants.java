/*
 * Declares an empty final class with no fields or methods.
 */
package com.obnotor.tezexcursion;

public final class Constants {
}
