/*
 * Checks that MD5 digests come out as 32 uppercase hex characters, including the digest of the
 * empty string.
 */
package com.example.sgu.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncryptToolTest {

    @Test
    public void md5IsUpperCaseHexOfTheBytes() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EncryptTool.encryptMD5ToString("abc"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", EncryptTool.encryptMD5ToString(""));
    }
}
