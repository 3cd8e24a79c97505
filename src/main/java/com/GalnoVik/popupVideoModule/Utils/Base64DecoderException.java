/*
 * Checked exception that carries only the message passed to its constructor.
 */
package com.GalnoVik.popupVideoModule.Utils;

public class Base64DecoderException extends Exception {

	private static final long serialVersionUID = 1L;

	public Base64DecoderException(String s) {
        super(s);
    }
}
