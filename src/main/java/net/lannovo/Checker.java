/*
 * Declares an empty public class with no members of its own.
 */
package net.lannovo;

public class Checker {
}
