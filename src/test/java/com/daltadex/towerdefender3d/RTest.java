/*
 * Packages the app's resources into an APK with aapt, reads back its resource table, and asserts
 * it names exactly the resources declared as fields of R's nested classes, both compared as sorted
 * sets of "type/name" strings.
 */
package com.daltadex.towerdefender3d;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {

    @Test
    public void packagesEachResourceOfR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.apk").inheritIO().start();
        // A nonzero aapt exit fails the test here, before the dump step.
        assertEquals(0, aapt.waitFor());
        aapt = new ProcessBuilder("aapt", "dump", "resources", "target/app.apk").start();
        Set<String> packaged = new TreeSet<>();
        for (String line : new String(aapt.getInputStream().readAllBytes()).split("\n")) {
            if (line.contains("spec resource")) {
                // Keeps the "type/name" part between colons and turns dots into underscores, so
                // drawable/icon.big becomes drawable/icon_big to match R's field names.
                packaged.add(line.replaceAll(".*:(\\w+/[\\w.]+):.*", "$1").replace('.', '_'));
            }
        }
        Set<String> named = new TreeSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                named.add(type.getSimpleName() + "/" + field.getName());
            }
        }
        assertEquals(named, packaged);
    }
}
