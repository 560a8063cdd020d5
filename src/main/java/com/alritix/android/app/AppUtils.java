/*
 * Static helpers that read app-wide data through the shared AppApplicationHolder or a given
 * Context. The name and files-directory lookups fall back to "unknown" and an empty string when
 * the holder, application or directory is missing. getStoragePath uses external storage when it is
 * mounted, creating the named folder there, and otherwise uses the internal files directory.
 */
package com.alritix.android.app;

import android.content.Context;
import android.content.res.Resources;

import com.alritix.util.FileUtils;

import java.io.File;

public final class AppUtils {
   public static final AppUtils instance = new AppUtils();

   private AppUtils() {
   }

   public static final String getAppName() {
      AppApplicationHolder holder = AppApplicationHolder.getInstance();
      if(holder != null) {
         AppController controller = holder.getAppInterface();
         if(controller != null) {
            return controller.getAppName();
         }
      }

      return "unknown";
   }

   public static final String getFilesDirPath() {
      AppApplicationHolder holder = AppApplicationHolder.getInstance();
      if(holder != null) {
         AppApplication application = holder.getApplication();
         if(application != null) {
            File filesDir = application.getFilesDir();
            if(filesDir != null) {
               String absolutePath = filesDir.getAbsolutePath();
               if(absolutePath != null) {
                  return absolutePath;
               }
            }
         }
      }

      return "";
   }

   public static final String getPackageName(Context context) {
      return context.getPackageName();
   }

   public static final String getStoragePath(String storageName) {
      String path;
      if(FileUtils.isExternalStorageMounted()) {
         String storagePath = FileUtils.getExternalStoragePath() + File.separator + storageName;
         File storageDir = new File(storagePath);
         if(!storageDir.exists()) {
            storageDir.mkdirs();
         }

         path = storagePath;
      } else {
         // This branch ignores storageName and returns the files directory itself, which is an
         // empty string when no application is reachable.
         path = getFilesDirPath();
      }

      return path;
   }

   public static final String getVersionName(Context context) {
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Throwable thrown) {
         // Any failure, including the checked NameNotFoundException from getPackageInfo, is
         // rethrown unchanged rather than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   public static int dpToPx(Context context, float dp) {
      Resources resources = context.getResources();
      // Adding 0.5 rounds to nearest before the cast truncates: 3 dp at density 1.5 gives 4.5,
      // plus 0.5 is 5.0, so 5 pixels.
      return (int)(dp * resources.getDisplayMetrics().density + 0.5F);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
