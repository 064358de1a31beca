/*
 * Maps each plugin type to a fixed module folder and returns it as an absolute path under the
 * app's internal files directory.
 */
package io.anyline2;

import android.content.Context;

import io.anyline2.core.PluginType;
import io.anyline2.di.context.ContextProvider;

public class AssetUtilImpl implements AssetUtil {

  private Context context;

  public AssetUtilImpl() {
    // The context is fetched once here and reused by every later lookup.
    this.context = ContextProvider.getInstance();
  }

  @Override
  public String getAssetPathForPlugin(PluginType pluginType) {
    String path = null;
    switch (pluginType) {
      case BARCODE:
        path = "anyline/module_barcode";
        break;
      case METER:
        path = "anyline/module_energy";
        break;
      case ID:
        path = "anyline/module_id";
        break;
      case LICENSE_PLATE:
        path = "anyline/module_license_plate";
        break;
      case TIRE:
        path = "anyline/module_tire";
        break;
      case OCR:
        path = "anyline/module_anyline_ocr";
        break;
    }

    // For example, METER yields <filesDir>/anyline/module_energy.
    return context.getFilesDir() + "/" + path;
  }

}
