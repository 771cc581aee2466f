/*
 * Static helpers that classify files either by how their name ends or by the first bytes of their
 * content, and that format sizes for display. getFileType reads up to ten leading bytes through
 * readFileHeader, logs them as hex and picks a PNG, JPEG or WebP extension from the first two.
 * matchesScanType sends a ScanType to the one name check that belongs to it.
 */
package app.melbenex;

import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class FileUtils {

    /**
     * Returns a ten-byte array filled from the start of the file, or an empty array when length()
     * is zero, which File also reports for a path that does not exist. If opening or reading
     * fails, the stack trace is printed and the array is returned as it stands.
     */
    public static byte[] readFileHeader(String filePath) {
        byte[] header = new byte[10];
        File file = new File(filePath);
        if (file.length() > 0) {

            try {
                BufferedInputStream bufferedInStream = new BufferedInputStream(new FileInputStream(file));
                // One read call fills at most ten bytes, and any slot it does not reach keeps its
                // zero value.
                bufferedInStream.read(header, 0, 10);
                bufferedInStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } else {
            header = new byte[0];
        }
        return header;
    }

    /**
     * Masks off sign extension so a byte reads as 0 to 255, e.g. (byte) -1 becomes 255, which lets
     * getFileType compare against positive constants.
     */
    public static int toUnsigned(byte value) {
        return 0xFF & (int) value;
    }

    /**
     * Matching is by suffix and case-sensitive, so only the all-lower and all-upper spellings
     * listed count; "song.Mp3" gives false.
     */
    public static boolean isAudioFile(String fileName) {
        return fileName.endsWith(".mp3") || fileName.endsWith(".MP3") || fileName.endsWith(".wav") || fileName.endsWith(".WAV") || fileName.endsWith(".aac") || fileName.endsWith(".AAC");
    }

    /**
     * Only lower-case suffixes are listed here, so "REPORT.PDF" gives false.
     */
    public static boolean isDocumentFile(String fileName) {
        return fileName.endsWith(".pdf") || fileName.endsWith(".txt") || fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".xml");
    }

    public static boolean isVideoFile(String fileName) {
        return fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".3gp") || fileName.endsWith(".3GP") || fileName.endsWith(".avi") || fileName.endsWith(".AVI") || fileName.endsWith(".mov") || fileName.endsWith(".MOV");
    }

    public static boolean isImageFile(String fileName) {
        return fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".JPEG") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".webp") || fileName.endsWith(".cnt");
    }

    /**
     * A ScanType with no branch here, or null, falls through to false.
     */
    public static boolean matchesScanType(String fileName, MediaUtils.ScanType scanType) {
        if (scanType == MediaUtils.ScanType.SCAN_IMAGES) {
            return isImageFile(fileName);
        } else if (scanType == MediaUtils.ScanType.SCAN_DOC) {
            return isDocumentFile(fileName);
        } else if (scanType == MediaUtils.ScanType.SCAN_VIDEOS) {
            return isVideoFile(fileName);
        } else if (scanType == MediaUtils.ScanType.SCAN_AUDIOS) {
            return isAudioFile(fileName);
        } else {
            return false;
        }
    }

    public static String formatFileSize(Context ctx, long fileSize) {
        return Formatter.formatFileSize(ctx, fileSize);
    }

    public static String getFileType(String filePath) {
        byte[] header = readFileHeader(filePath);
        // readFileHeader returns either ten bytes or none, so this test only turns away empty or
        // missing files.
        if (header.length > 2) {

            StringBuilder headerHexa = new StringBuilder();
            for (byte b : header) {
                headerHexa.append(String.format("%02X ", b));
            }
            System.out.println("FileUtils.getFileType " + headerHexa.toString());
            // Only the first two bytes decide, and both go through toUnsigned because Java bytes
            // are signed.
            if (toUnsigned(header[0]) == 137 && toUnsigned(header[1]) == 80) {
                return ".png";
            } else if (toUnsigned(header[0]) == 255 && toUnsigned(header[1]) == 216) {
                return ".jpg";
            } else if (toUnsigned(header[0]) == 82 && toUnsigned(header[1]) == 73) {
                return ".webp";
            } else {
                return "undefined";
            }
        } else {
            return "undefined";
        }
    }
}
