/*
 * Builds a password-protected zip of a small book folder and checks how FileUtils unzips it,
 * reports each outcome on EventBus, lists page folders and parses the unit list. It also checks
 * that RSACipherStrategy output decrypts with the matching RSA private key. The test registers
 * itself on the default EventBus so that onDownload collects each DownloadBean sign. Registration
 * comes before the unzip calls, and it is undone in finally so later tests receive no events.
 */
package com.ixrorix.education.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ixrorix.education.bean.DownloadBean;
import com.ixrorix.education.bean.UnitBean;
import com.ixrorix.education.utils.rsa.RSACipherStrategy;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/** Rules several parts rest on: book zips and their unit lists, and the password encryption of login and register. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Signs in arrival order: the wrong-password unzip adds 3, then the right one adds 2, so the
     * list reads [3, 2].
     */
    private final List<Integer> signs = new ArrayList<>();

    @Subscribe
    public void onDownload(DownloadBean bean) {
        signs.add(bean.getSign());
    }

    @Test
    public void bookZipUnzipsWithItsPasswordAndReportsFailure() throws Exception {
        File book = tmp.newFolder("1001");
        // Besides the '#' line, the three entries nest by slash count: one, two and three slashes
        // give ranks 1, 2 and 3, and the number before the slashes is the page.
        Files.write(new File(book, "DirList.txt").toPath(),
                "# units\n1/Unit 1\n2//Lesson 1\n5///Words\n".getBytes(StandardCharsets.UTF_8));
        // Page folders are created as 12 then 3, but getPage must return [3, 12], a numeric order,
        // since "12" sorts before "3" as text.
        new File(book, "12").mkdir();
        new File(book, "3").mkdir();
        File zip = new File(tmp.getRoot(), "book.zip");
        ZipParameters params = new ZipParameters();
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        new ZipFile(zip, "pw".toCharArray()).addFolder(book, params);

        EventBus.getDefault().register(this);
        try {
            File out = tmp.newFolder("res");
            // A wrong password must fail without throwing and only post its sign, so the
            // right-password call below still runs.
            FileUtils.unZipFolder(zip.getPath(), out.getPath(), "wrong");
            FileUtils.unZipFolder(zip.getPath(), out.getPath(), "pw");
            assertEquals(List.of(3, 2), signs);

            String root = new File(out, "1001").getPath();
            assertEquals(List.of(3, 12), FileUtils.getPage(root));
            List<UnitBean> units = FileUtils.getDirList(root + "/DirList.txt", 3);
            assertEquals(3, units.size());
            assertEquals("Lesson 1", units.get(1).getUnit());
            assertEquals(2, units.get(1).getRank());
            assertEquals(3, units.get(2).getRank());
            // Pages 3, 4, 5 make page 5 the book's third page, hence 3.
            assertEquals(3, units.get(2).getPage()); // page 5 of a book starting at page 3
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The two-argument overload on a zip that does not exist returns false rather than
        // throwing.
        assertFalse(FileUtils.unZipFolder(new File(tmp.getRoot(), "missing.zip").getPath(), tmp.getRoot().getPath()));
    }

    @Test
    public void passwordIsEncryptedForThePrivateKeyHolder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // the app's keys carry line breaks inside their Base64
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        assertTrue(publicKey.contains("\n"));

        String sent = new RSACipherStrategy(publicKey).encrypt("secret1");
        // Decrypting with PKCS1 padding and the private key must recover the UTF-8 password from
        // the Base64 text that encrypt returned.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(sent, Base64.DEFAULT));
        assertEquals("secret1", new String(plain, StandardCharsets.UTF_8));
    }
}
