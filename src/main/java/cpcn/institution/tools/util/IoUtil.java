/*
 * Reads a stream to its end and returns every byte read as one array, copying at most bufferSize
 * bytes per read.
 */
package cpcn.institution.tools.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtil {

	public static byte[] read(InputStream inputStream, int bufferSize) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[bufferSize];
		int length;
		// bufferSize sets only the chunk size, not a limit on the total; the stream is read to
		// end-of-stream but left open for the caller to close.
		while ((length = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, length);
		}
		return outputStream.toByteArray();
	}

}
