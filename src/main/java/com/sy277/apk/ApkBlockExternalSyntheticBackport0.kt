/*
 * Declares an empty class with no fields or methods.
 */
package com.sy277.apk

class ApkBlockExternalSyntheticBackport0
