/*
 * Keeps a process-wide list of update entries, one per plugin id, each pairing an asset context
 * with the AssetController that runs its asset update. Starting an update for a plugin id cancels
 * and replaces any existing entry for that id. Lookups by plugin id return the matching controller
 * or its installed asset version. cancelUpdate cancels the controllers of all entries.
 */
package io.anyline2.legacy.products;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import io.anyline2.core.PluginType;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AnylineUpdater {
	/**
	 * The list is static, so entries outlive any single caller and are shared by all callers.
	 */
	private static final List<UpdateEntry> entries = Collections.synchronizedList(new ArrayList<>());

	public static void cancelUpdate() {
		for (UpdateEntry entry : new ArrayList<>(entries)) {
			entry.getController().cancelUpdate();
		}
	}

	public static io.anyline2.legacy.trainer.AssetController getControllerForPluginId(final String pluginId) {
		final Optional<UpdateEntry> updateEntry = Iterables.tryFind(new ArrayList<>(entries), entry -> {
			final io.anyline2.legacy.trainer.AssetContext context = entry.getContext();
			if (context != null) {
				// Entries without a context never match.
				return pluginId.equals(context.getPluginId());
			} else {
				return false;
			}
		});

		if (updateEntry.isPresent()) {
			return updateEntry.get().getController();
		}

		// Null means no update was started for this plugin id; AssetControllerProviderImpl then
		// builds its own controller.
		return null;
	}

	/**
	 * @param assetContext	AssetContext {@link io.anyline2.legacy.products.ProductContext} or {@link io.anyline2.legacy.trainer.ProjectContext}
	 * @return				The local installed asset version or null if assets are not available
	 */
	public static String getLocalAssetVersion(final io.anyline2.legacy.trainer.AssetContext assetContext) {
		final Optional<UpdateEntry> updateEntry = Iterables.tryFind(new ArrayList<>(entries), entry -> {
			final io.anyline2.legacy.trainer.AssetContext context = entry.getContext();
			// Plugin ids are compared with Objects.equals, so two null ids match each other.
			return Objects.equals(
				context.getPluginId(),
				assetContext.getPluginId()
			);
		});

		if (updateEntry.isPresent()) {
			return updateEntry.get().getController().getAssetVersion();
		} else {
			return null;
		}
	}

	/**
	 * @param context		Your Android context
	 * @param assetContext	The project which shall be installed. Either a {@link ProductContext} or {@link io.anyline2.legacy.trainer.ProjectContext}
	 * @param updateDelegate The delegate which raises callbacks during the update process
	 */
	public static void update(final Context context, final io.anyline2.legacy.trainer.AssetContext assetContext, final IAnylineUpdateDelegate updateDelegate, final PluginType pluginType) {
		if (assetContext == null) {
			throw new IllegalArgumentException("AssetContext is null");
		}

		if (updateDelegate == null) {
			throw new IllegalArgumentException("Update Delegate is null");
		}

		final Optional<UpdateEntry> updateEntry = Iterables.tryFind(new ArrayList<>(entries), entry -> Objects.equals(
			(entry != null ? entry.getContext() : null).getPluginId(),
			assetContext.getPluginId()
		));
		// The old controller is cancelled before its entry is removed, so it stops updating the
		// same plugin alongside the new entry.
		if (updateEntry.isPresent()) {
			updateEntry.get().getController().cancelUpdate();
			entries.remove(updateEntry.get());
		}

		// The UpdateEntry constructor already starts the update check, so the check begins before
		// the entry joins the list.
		final UpdateEntry entry = new UpdateEntry(
			context.getApplicationContext(),
			assetContext,
			updateDelegate,
			pluginType);
		entries.add(entry);
	}
}
