/*
 * Groups unrelated helpers: unit factors and label resource ids keyed by the codes 1 to 5, string
 * joining, a service iterator, a target SDK reader, cursor-to-Record mapping and an identity
 * double mapping. The static methods and the three interface methods share no state.
 */
package app.text;

import app.codec.Codec;
import app.math.DoubleMapping;
import app.platform.PlatformServiceFactory;
import app.records.Record;
import app.records.RecordFactory;
import app.service.ServiceFactory;
import app.types.TypeCodes;
import app.versions.VersionComponents;
import handlers.CursorHandlers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class UnitHelpers implements DoubleMapping, CursorHandlers.CursorFunction, VersionComponents.Extractor {
   // Meters per unit for the unit codes 1 to 5
   public static double toMetersFactor(int unit) {
      double factor;
      // Multiplying a value in unit code 2 by 1000.0 gives meters, so 3.5 units gives 3500.0. Any
      // code outside 1 to 5 reaches throw null, which throws NullPointerException.
      switch(unit) {
      case 1:
         factor = 1.0;
         break;
      case 2:
         factor = 1000.0;
         break;
      case 3:
         factor = 1609.344;
         break;
      case 4:
         factor = 1852.0;
         break;
      case 5:
         factor = 0.304799999536704;
         break;
      default:
         throw null;
      }

      return factor;
   }

   public static int unitLabelResId(int unit) {
      int resId;
      // Uses the same codes 1 to 5 as toMetersFactor and throws NullPointerException for any other
      // code.
      switch(unit) {
      case 1:
         resId = 2132017664;
         break;
      case 2:
         resId = 2132017663;
         break;
      case 3:
         resId = 2132017665;
         break;
      case 4:
         resId = 2132017666;
         break;
      case 5:
         resId = 2132017662;
         break;
      default:
         throw null;
      }

      return resId;
   }

   public static String joinValues(String prefix, int accuracy, String separator, int mode) {
      // Concatenates the parts with nothing added between them: joinValues("a", 3, "-", 2) gives
      // "a3-2".
      return new StringBuilder(prefix).append(accuracy).append(separator).append(mode).toString();
   }

   public static Iterator loadServices() {
      try {
         // Returns an iterator over exactly one PlatformServiceFactory; any Throwable raised while
         // building it is rethrown as a ServiceConfigurationError that keeps the cause.
         return Arrays.asList(new ServiceFactory[]{new PlatformServiceFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   @Override
   public String extract(Context context) {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      // Returns the target SDK as decimal text, such as "33", or an empty string when the context
      // has no ApplicationInfo.
      return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
   }

   @Override
   public Object apply(Object o) {
      Cursor cursor = (Cursor) o;
      Codec codec = CursorHandlers.codec;
      ArrayList list = new ArrayList<>();
      // Reads columns 1, 2 and 3 of every remaining row and skips column 0. A null extras column
      // stays null; otherwise it is Base64-decoded with flags 0.
      while (cursor.moveToNext()) {
         Record.Builder builder = RecordFactory.newBuilder();
         builder.setName(cursor.getString(1));
         builder.setType(TypeCodes.fromCode(cursor.getInt(2)));
         String extras = cursor.getString(3);
         builder.extras = extras == null ? null : Base64.decode(extras, 0);
         list.add(builder.build());
      }
      return list;
   }

   @Override
   public double parse(double value) {
      // Identity mapping: 2.5 returns 2.5.
      return value;
   }
}
