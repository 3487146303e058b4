/*
 * Device queries and the APK install hand-off. getCpuInfo parses /proc/cpuinfo into a display name
 * and a processor count. getArchType reports the bitness from the ABIs the build lists. installApk
 * wraps a file in a FileProvider content URI and hands it to the system installer.
 */
package com.GalneTo.Soccer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Util {

    // CPU 信息：[0] 处理器名称，[1] 处理器个数
    public static String[] getCpuInfo() {
        String hardware = "", modelName = "", processorName = "";
        int count = 0;
        // The reader is closed by try-with-resources. If the file cannot be read, the method still
        // returns, with name "" and count "0".
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as blank separators between processor blocks, are
                // skipped.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // Keys are compared case-sensitively. Lowercase "processor" counts cores, while
                // capitalised "Processor" supplies a name. For example, "processor : 0",
                // "processor : 1" and "Hardware : X" give {"X", "2"}.
                if (key.equals("processor")) {
                    count++;
                } else if (key.equals("Hardware") && hardware.isEmpty()) {
                    hardware = value;
                } else if (key.equals("model name") && modelName.isEmpty()) {
                    modelName = value;
                } else if (key.equals("Processor") && processorName.isEmpty()) {
                    processorName = value;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The name prefers Hardware, then model name, then Processor. It is empty when none of
        // them appeared.
        String name = !hardware.isEmpty() ? hardware : !modelName.isEmpty() ? modelName : processorName;
        return new String[]{name, String.valueOf(count)};
    }

    // 芯片位数："64" 或 "32"
    public static String getArchType(Context context) {
        // Any 64-bit ABI in the list means a 64-bit device.
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            return "64";
        }
        return "32";
    }

    // 调起系统安装界面
    public static void installApk(Context context, String filepath) {
        // The authority must equal the provider's authority declared for this package. Otherwise
        // FileProvider.getUriForFile throws IllegalArgumentException. The file must also lie under
        // a path that provider exposes.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filepath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
