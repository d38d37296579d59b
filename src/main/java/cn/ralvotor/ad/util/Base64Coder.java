/*
 * Output buffer and write position shared by Base64 coding passes.
 */
package cn.ralvotor.ad.util;

abstract class Base64Coder {
    public byte[] output;
    public int offset;
}
