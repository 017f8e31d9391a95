/*
 * Holds two fixed, read-only format lists, kept apart so a caller can read the linear codes alone
 * or add the two matrix codes as well. The private constructor keeps the class from being
 * instantiated.
 */
package com.pridevan.scanner;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The barcode formats BarcodeDecoder reads: the one-dimensional product and industrial codes, and
 * the two-dimensional QR and Data Matrix codes.
 */
public final class DecodeFormats {

	/**
	 * Unmodifiable, so add or remove throws UnsupportedOperationException; a caller that wants
	 * both lists in one must copy them.
	 */
	static final Collection<BarcodeFormat> BASE_FORMATS = Collections.unmodifiableList(Arrays.asList(
			BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
			BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
			BarcodeFormat.ITF, BarcodeFormat.CODABAR));

	static final Collection<BarcodeFormat> EXTRA_FORMATS = Collections.unmodifiableList(Arrays.asList(
			BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX));

	private DecodeFormats() {
	}
}
