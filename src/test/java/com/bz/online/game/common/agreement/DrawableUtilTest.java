/*
 * Loads the agreement screen's images from a zip file and from assets. A missing zip entry, a
 * missing zip file or an asset path with no asset must give null rather than throw. The static
 * paths in AgreementConfig are swapped for a missing name and then put back.
 */
package com.bz.online.game.common.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DrawableUtilTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zipEntryBecomesItsImageAndMissingOnesNull() throws Exception {
        File zip = folder.newFile("icons.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("icon/logo.png"));
            // A blank 6 x 4 bitmap is written as PNG straight into the open entry, so the decoded
            // drawable's size shows that the right entry was read.
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapDrawable drawable = (BitmapDrawable) DrawableUtil.createDrawableFromZip(zip, "icon/logo.png");
        assertEquals(6, drawable.getBitmap().getWidth());
        assertEquals(4, drawable.getBitmap().getHeight());
        assertNull(DrawableUtil.createDrawableFromZip(zip, "icon/missing.png"));
        // The zip file itself does not exist here.
        assertNull(DrawableUtil.createDrawableFromZip(new File(folder.getRoot(), "none.zip"), "icon/logo.png"));
    }

    @Test
    public void assetIconsLoadAndAPathToNoAssetGivesNull() {
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(DrawableUtil.getLogo(app));
        assertNotNull(DrawableUtil.getClose(app));
        assertNotNull(DrawableUtil.getPrivacyPolicy(app));
        assertNotNull(DrawableUtil.getUserAgreement(app));
        // The real paths are saved first, because the next line overwrites all four static fields
        // in one chained assignment.
        String[] paths = {AgreementConfig.logo, AgreementConfig.close, AgreementConfig.privacyPolicy, AgreementConfig.userAgreement};
        AgreementConfig.logo = AgreementConfig.close = AgreementConfig.privacyPolicy = AgreementConfig.userAgreement = "none.png";
        try {
            assertNull(DrawableUtil.getLogo(app));
            assertNull(DrawableUtil.getClose(app));
            assertNull(DrawableUtil.getPrivacyPolicy(app));
            assertNull(DrawableUtil.getUserAgreement(app));
        } finally {
            AgreementConfig.logo = paths[0];
            AgreementConfig.close = paths[1];
            AgreementConfig.privacyPolicy = paths[2];
            AgreementConfig.userAgreement = paths[3];
        }
    }
}
