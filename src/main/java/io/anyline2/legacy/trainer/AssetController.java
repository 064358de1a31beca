/*
 * Manages one asset folder in app storage for a project or product context. setupAssetUpdate
 * derives the folder from the context and builds an AssetService that reports back through this
 * object, which passes every callback on to the registered IAssetDelegate. Checks, updates and
 * cancels go through that service, while backup, restore and delete work directly on the folder
 * and its "_bak" sibling under one shared lock. Setup must come before checkForUpdates,
 * getAssetFiles or updateAssets, a locked controller refuses new setups, and resetAssetUpdate
 * clears service, context and delegate together.
 */
package io.anyline2.legacy.trainer;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Preconditions;

import io.anyline2.core.AssetDelegate;
import io.anyline2.core.AssetService;
import io.anyline2.core.TrainerUtil;
import io.anyline2.di.reporting.NetworkInterfaceProvider;
import io.anyline2.legacy.ArgumentException;
import io.anyline2.legacy.products.ProductContext;
import io.anyline2.legacy.util.AssetUtil;
import io.anyline2.reporting.NetworkImplementation;
import io.anyline2.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An AssetController provides the location and identification of the assets, as well as a set of
 * delegate callback methods for handling them for a single {@link ProjectContext} or
 * {@link io.anyline2.legacy.products.ProductContext}.
 * An AssetController can be locked in order to prevent it from receiving further updates using the
 * method {@link #lockUpdate()}.
 *
 */
public class AssetController extends AssetDelegate {

  private final String logTag = getClass().getName();
  /**
   * Shared monitor for backup, restore, delete and updateAssets, so that copying, deleting and
   * updating the folder never interleave within one controller.
   */
  private final Object lock = new Object();
  /**
   * Captured once at construction; setupAssetUpdate builds the asset path on top of it rather than
   * on the current path.
   */
  private final String filesDirPath;
  private final NetworkImplementation networkInterface;
  private AssetContext assetContext;
  private AssetService assetService;
  private IAssetDelegate delegate;
  /**
   * Set by lockUpdate and never cleared in this class, so a locked controller rejects every later
   * setupAssetUpdate.
   */
  private boolean updateLocked = false;
  /**
   * Holds the last value read from the service, or whatever setReportingValues stored while the
   * controller was inactive.
   */
  private String reportingValues;
  /**
   * The path to the local assets.
   */
  public String path;
  private final String schemasPath;

  /**
   * The given path holds only until setupAssetUpdate, which replaces it with a path derived from
   * the context.
   */
  public AssetController(Context context, String path) {
    filesDirPath = context.getFilesDir().getPath();
    this.path = path;
    schemasPath = context.getFilesDir().getPath() + "/anyline/schemas";
    networkInterface = NetworkInterfaceProvider.INSTANCE.provideNetworkInterface();
  }

  /**
   * Whether this AssetController has local assets available or not.
   *
   * @return <code>true</code> if assets are available, <code>false</code> otherwise.
   * @see #path
   */
  public boolean areLocalAssetsAvailable() {
    // With a service, availability means the service's file list parses as a non-empty JSON array;
    // malformed JSON counts as no assets.
    if (assetService != null) {
      int assetsRead = 0;
      String filesJson = assetService.getFilesJsonString();
      try {
        assetsRead = new JSONArray(filesJson).length();
      } catch (JSONException e) {
        LogUtil.printStackTrace(e);
        return false;
      }
      return assetsRead > 0;
    } else {
      // Without a service, it falls back to looking for an "asset.info" file in the folder;
      // listFiles yields null when the path is missing or not a directory, which gives false.
      File[] files = new File(this.path).listFiles();
      if (files != null && files.length > 0) {
        for (File file : files) {
          if (file.getName().equals("asset.info")) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Cancel an {@link #updateAssets()} currently in progress.
   */
  public void cancelUpdate() {
    if (assetService != null) {
      assetService.cancel();
    }
  }

  /**
   * Initiate an asset check. Errors are reported to the delegate.
   */
  public void checkForUpdates() {
    try {
      // Exceptions from the service are not rethrown; only their message reaches the delegate.
      assetService.checkForUpdates();
    } catch (Exception e) {
      delegate.onAssetUpdateError(e.getMessage());
      LogUtil.printStackTrace(e);
    }
  }

  /**
   * Backup the data in the asset folder. This is done by copying the folder contents. The backup
   * folder for a given asset pack with an assetID "Foo" will be located inside "Foo_bak"
   */
  public void createBackup() {
    synchronized (lock) {
      File fold = new File(this.path);
      if (fold.isDirectory()) {
        try {
          // The copy goes to a sibling folder, e.g. ".../files/P1_prod" is backed up to
          // ".../files/P1_prod_bak". A copy failure is only logged, so callers cannot tell whether
          // a backup exists.
          AssetUtil.copyDirectory(fold, new File(this.path + "_bak"));
        } catch (IOException e) {
          LogUtil.e(logTag, "Unable to create backup");
        }
      }
    }
  }

  /**
   * Delete the current backup if there is one.
   *
   * @return always <code>false</code>.
   */
  public boolean deleteBackup() {
    synchronized (lock) {
      File bakFolder = new File(this.path + "_bak");
      if (bakFolder.exists()) {
        synchronized (lock) {
          AssetUtil.deleteDirectory(bakFolder);
        }
      }
    }
    // Returns false whether or not a backup was found and deleted.
    return false;
  }

  /**
   * Attempt to delete all local assets.
   *
   * @return always <code>false</code>.
   */
  public boolean deleteLocalAssets() {
    synchronized (lock) {
      File assetFolder = new File(path);
      if (assetFolder.exists()) {
        AssetUtil.deleteDirectory(assetFolder);
      }
    }
    // Returns false in every case, so callers cannot use the result to learn whether the folder
    // was removed.
    return false;
  }

  /**
   * Get a list of the filenames downloaded as part of the last asset update.
   *
   * @return a list of file names.
   */
  public List<String> getAssetFiles() {
    List<String> ret = new ArrayList<String>();
    String filesJson = assetService.getFilesJsonString();
    try {
      // If the string does not parse, the loop never runs and an empty list is returned.
      JSONArray arr = new JSONArray(filesJson);
      for (int i = 0; i < arr.length(); i++) {
        ret.add(arr.optString(i));
      }
    } catch (JSONException e) {
      LogUtil.printStackTrace(e);
    }
    return ret;
  }

  /**
   * @return the local assetID, or <code>null</code> if this AssetController is not set up.
   */
  public String getAssetId() {
    if (assetService != null) {
      return assetService.getLocalValue(TrainerUtil.k_assetID);
    }
    return null;
  }

  /**
   * @return the local asset version, or <code>null</code> if this AssetController is not set up.
   */
  public String getAssetVersion() {
    if (assetService != null) {
      return assetService.getLocalValue(TrainerUtil.k_assetVersion);
    }
    return null;
  }

  public String getPath() {
    return path;
  }

  public String getReportingValues() {
    // The cached value is refreshed only while active; otherwise the last fetched or set value is
    // returned.
    if (assetService != null && assetContext != null) {
      reportingValues = assetService.getReportingValues();
    }
    return reportingValues;
  }

  /**
   * Get the schema path.
   */
  public String getSchemaPath() {
    return schemasPath;
  }

  /**
   * @return true if {@link #setupAssetUpdate(io.anyline2.legacy.trainer.AssetContext,
   * IAssetDelegate)} has been called, false otherwise.
   */
  public boolean isActive() {
    return assetContext != null && assetService != null;
  }

  public boolean isUpdateLocked() {
    return updateLocked;
  }

  /**
   * Lock this AssetController. When an AssetController is locked, it cannot receive further updates.
   */
  public void lockUpdate() {
    // Locking is one-shot: a second call throws IllegalStateException instead of being ignored.
    if (this.updateLocked) {
      throw new IllegalStateException("The AssetController cannot be locked in this state.");
    }
    this.updateLocked = true;
  }

  @Override
  public void onAssetDownloadProgress(String fileName, float percent) {
    // All four callbacks pass straight through to the delegate given in setupAssetUpdate, on
    // whatever thread the service calls them.
    delegate.onAssetDownloadProgress(fileName, percent);

  }

  @Override
  public void onAssetUpdateAvailable(boolean hasUpdate) {
    delegate.onAssetUpdateAvailable(hasUpdate);
  }

  @Override
  public void onAssetUpdateError(String message) {
    delegate.onAssetUpdateError(message);
  }

  @Override
  public void onAssetUpdateFinished() {
    delegate.onAssetUpdateFinished();
  }

  /**
   * Reset this AssetController. This method should only be called if this AssetController is active.
   */
  public void resetAssetUpdate() {
    // The reset happens only when service, context and delegate are all set; any partial state is
    // left unchanged.
    if (assetService == null || assetContext == null || delegate == null) {
      return;
    }
    this.assetService = null;
    this.assetContext = null;
    this.delegate = null;
  }

  /**
   * Restore a backup from the backup folder.
   */
  public void restoreBackup() {
    synchronized (lock) {
      File bakDir = new File(this.path + "_bak");
      if (bakDir.exists()) {
        File assetDir = new File(this.path);
        try {
          // Copies the backup over the current folder and keeps the backup, so it can be restored
          // again or removed with deleteBackup.
          AssetUtil.copyDirectory(bakDir, assetDir);
        } catch (IOException e) {
          LogUtil.e(logTag, "Unable to restore backup");
        }
      }
    }
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setReportingValues(String reportingValues) {
    this.reportingValues = reportingValues;
  }

  /**
   * Sets up this AssetController to handle asset updates for the given {@link ProjectContext} or
   * {@link io.anyline2.legacy.products.ProductContext}.
   *
   * @param assetContext the assetContext receiving updates.
   * @param delegate     a class that will receive callbacks from the update process.
   */
  public void setupAssetUpdate(AssetContext assetContext, IAssetDelegate delegate) {
    // The lock check runs first, so a locked controller fails with IllegalStateException before
    // any argument is inspected.
    Preconditions.checkState(!updateLocked,
        "This AssetController is locked and cannot be updated.");
    Preconditions.checkArgument(assetContext != null, "AssetContext can't be null");
    Preconditions.checkArgument(delegate != null);
    this.assetContext = assetContext;
    this.delegate = delegate;
    // The context is serialized to JSON and handed to AssetService as its parameter string.
    String param = assetContext.toJSONObject().toString();
    StringBuilder pathBuilder = new StringBuilder(filesDirPath).append("/");
    Preconditions.checkNotNull(assetContext);
    final String stage = assetContext.getStage();
    // First, we check the AssetContext and then we check the type of asset context.
    final String tail;
    // An explicit asset id wins. Otherwise the folder name comes from the project id or product
    // name plus "_stage" when a stage is set, e.g. project "P1" with stage "prod" gives filesDir +
    // "/P1_prod", and with no stage gives filesDir + "/P1".
    if (!TextUtils.isEmpty(assetContext.getAssetId())) {
      tail = assetContext.getAssetId();
    } else if (assetContext instanceof ProjectContext) {
      ProjectContext project = (ProjectContext) assetContext;
      tail = project.getProjectId() + (TextUtils.isEmpty(stage) ? "" : "_" + stage);
    } else if (assetContext instanceof ProductContext) {
      ProductContext product = (ProductContext) assetContext;
      tail = product.getProduct().getProduct() + (TextUtils.isEmpty(stage) ? "" : "_" + stage);
    } else {
      // Context and delegate are already stored at this point, but no service is created, so
      // isActive still reports false.
      throw new NoSuchElementException("The type " + assetContext.getClass() + " is not supported");
    }
    pathBuilder.append(tail);
    this.path = pathBuilder.toString();
    try {
      // The service gets this controller as its delegate, so its callbacks come through the
      // overridden methods above.
      assetService = new AssetService(param, this.path, this, networkInterface);
    } catch (ArgumentException e) {
      // The checked ArgumentException becomes an unchecked RuntimeException that keeps only the
      // message.
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Start an asset update. Errors are logged.
   */
  public void updateAssets() {
    synchronized (lock) {
      try {
        // The update runs while holding the lock, so a backup, restore or delete on another thread
        // waits until it returns. Exceptions are only logged here and are not reported to the
        // delegate.
        assetService.update();
      } catch (Exception e) {
        LogUtil.printStackTrace(e);
      }
    }
  }

}
