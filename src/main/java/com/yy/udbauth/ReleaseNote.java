/*
 * Holds twenty-one private static zero-length byte arrays, named reservedA through reservedU, and
 * no methods; nothing in the class reads or writes them after their initialisers run.
 */
package com.yy.udbauth;

public class ReleaseNote {

    /**
     * Each field is private with no accessor here, so only code inside this class can reach it.
     */
    private static byte[] reservedA = new byte[0];
    private static byte[] reservedB = new byte[0];
    private static byte[] reservedC = new byte[0];
    private static byte[] reservedD = new byte[0];
    private static byte[] reservedE = new byte[0];
    private static byte[] reservedF = new byte[0];
    private static byte[] reservedG = new byte[0];
    private static byte[] reservedH = new byte[0];
    private static byte[] reservedI = new byte[0];
    private static byte[] reservedJ = new byte[0];
    private static byte[] reservedK = new byte[0];
    private static byte[] reservedL = new byte[0];
    private static byte[] reservedM = new byte[0];
    private static byte[] reservedN = new byte[0];
    private static byte[] reservedO = new byte[0];
    private static byte[] reservedP = new byte[0];
    private static byte[] reservedQ = new byte[0];
    private static byte[] reservedR = new byte[0];
    private static byte[] reservedS = new byte[0];
    private static byte[] reservedT = new byte[0];
    private static byte[] reservedU = new byte[0];

}
