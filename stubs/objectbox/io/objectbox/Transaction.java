/*
 * Stand-in for ObjectBox's Transaction (see BoxStore): the stand-in store writes under its own lock.
 */
package io.objectbox;

public class Transaction {
}
