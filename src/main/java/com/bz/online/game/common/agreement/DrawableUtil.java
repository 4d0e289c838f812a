/*
 * Builds Drawables either from a named entry in a zip file or from asset files whose names come
 * from AgreementConfig. Each try-with-resources block closes its zip or stream once decoding
 * returns. On a missing zip entry or any exception, the methods print the stack trace and return
 * null, so callers must check for null.
 */
package com.bz.online.game.common.agreement;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DrawableUtil {

    /**
     * drawableName is used both as the entry path inside the zip and as the source name given to
     * createFromStream. Decoding finishes inside the try block, before the zip is closed.
     */
    public static Drawable createDrawableFromZip(File file, String drawableName) {
        // Closing the zip also closes the entry's stream.
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry drawableEntry = zipFile.getEntry(drawableName);
            if (drawableEntry == null) {
                return null;
            }

            InputStream inputStream = zipFile.getInputStream(drawableEntry);
            return Drawable.createFromStream(inputStream, drawableName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If the asset is missing, open throws, and the method returns null rather than passing on the
     * error.
     */
    public static Drawable getLogo(Context context) {
        try (InputStream inputStream = context.getAssets().open(AgreementConfig.logo)) {
            return Drawable.createFromStream(inputStream,AgreementConfig.logo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getClose(Context context) {
        try (InputStream inputStream = context.getAssets().open(AgreementConfig.close)) {
            return Drawable.createFromStream(inputStream,AgreementConfig.close);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getPrivacyPolicy(Context context) {
        try (InputStream inputStream = context.getAssets().open(AgreementConfig.privacyPolicy)) {
            return Drawable.createFromStream(inputStream,AgreementConfig.privacyPolicy);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like the other asset loaders; only the asset name taken from AgreementConfig differs.
     */
    public static Drawable getUserAgreement(Context context) {
        try (InputStream inputStream = context.getAssets().open(AgreementConfig.userAgreement)) {
            return Drawable.createFromStream(inputStream,AgreementConfig.userAgreement);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
