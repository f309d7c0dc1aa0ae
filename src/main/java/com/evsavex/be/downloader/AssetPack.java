/*
 * Holds an asset pack's name, storage type and changeable path, and works out slot numbers and
 * next-slot names from the digits that end a pack name. getSlotId and getNextSlotName both rely on
 * getNumberStart, which finds where the trailing run of ASCII digits begins. The path stays null
 * until setPath gives one once the files are on the device. isComplete tests that path, and
 * toString reports it together with the slot.
 */
package com.evsavex.be.downloader;

import androidx.annotation.NonNull;

/**
 * An asset pack of the application: its name, where it is stored and the path of its files once
 * they are on the device.
 * <p>
 * Pack names follow the pattern of the internal pack {@code asset_pack_0}: a base name followed by
 * the pack's slot number. The slot is what the game reads back (BEActivity.getAssetPath): the
 * internal pack is slot 0 and each further pack takes the next slot.
 */
public final class AssetPack {

    /** Where the files of an asset pack come from. */
    public enum StorageType {
        /** Assets bundled with the application. */
        INTERNAL,
        /** Assets downloaded through Play Asset Delivery or the zip downloader. */
        EXTERNAL
    }

    /** The name of the asset pack. */
    private final String name;

    /** The storage type of the asset pack. */
    private final StorageType storageType;

    /** The path of the asset pack's files, or <code>null</code> while they are not available. */
    private String path = null;

    /**
     * Creates an asset pack without a path.
     *
     * @param name        The name of the asset pack.
     * @param storageType Where the asset pack's files come from.
     */
    public AssetPack(@NonNull String name, @NonNull StorageType storageType) {
        this.name = name;
        this.storageType = storageType;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public StorageType getStorageType() {
        return storageType;
    }

    /**
     * Null until setPath gives a value; isComplete is the check that also rejects an empty string.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * An asset pack is complete once it has a path.
     *
     * @return <code>true</code> if the asset pack's files are available.
     */
    public boolean isComplete() {
        // An empty path counts as not complete, so both setPath("") and setPath(null) undo
        // completion.
        return path != null && !path.isEmpty();
    }

    @NonNull
    @Override
    public String toString() {
        // getSlotId runs on every call, so a name whose trailing number is beyond the int range
        // makes toString throw as well.
        return "[" + name + ", " + storageType + ", slot " + getSlotId(name) + ", "
                + (isComplete() ? "path " + path : "not complete") + "]";
    }

    /**
     * Provides the name that is shown to the user: the words of the pack name with capital
     * initials, for example "asset_pack_1" gives "Asset Pack 1".
     *
     * @param name The name of the asset pack.
     * @return The readable name.
     */
    @NonNull
    public static String getReadableName(@NonNull String name) {
        StringBuilder result = new StringBuilder();
        // The regex splits on runs of underscores and whitespace. A leading separator yields an
        // empty first token, as "_pack_2" gives ["", "pack", "2"]; the empty check skips it, so
        // the result never starts with a space. Only the first character of each word changes:
        // "ASSET_pack" gives "ASSET Pack", and an empty name gives "".
        for (String word : name.split("[_\\s]+")) {
            if (word.isEmpty())
                continue;
            if (result.length() > 0)
                result.append(' ');
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return result.toString();
    }

    /**
     * Provides the slot of an asset pack: the number that ends its name, for example 0 for
     * "asset_pack_0" and 2 for "asset_pack_2". A name without a number is the first of its series,
     * slot 0.
     *
     * @param name The name of the asset pack.
     * @return The slot number.
     */
    public static int getSlotId(@NonNull String name) {
        int start = getNumberStart(name);
        // With no trailing digits, start equals the length and the slot is 0. Otherwise the digits
        // are parsed, so "pack_007" gives 7; a number beyond the int range makes parseInt throw
        // NumberFormatException.
        return start == name.length() ? 0 : Integer.parseInt(name.substring(start));
    }

    /**
     * Provides the name of the asset pack in the slot after the given one, for example
     * "asset_pack_1" for "asset_pack_0". A name without a number gets the number 1 appended,
     * separated by an underscore.
     *
     * @param name The name of the asset pack.
     * @return The name of the next slot's asset pack.
     */
    @NonNull
    public static String getNextSlotName(@NonNull String name) {
        int start = getNumberStart(name);
        String base = name.substring(0, start);
        // An underscore is added only when the name had no number and does not already end with
        // one: "pack" gives "pack_1", "pack_" gives "pack_1", and "" gives "1".
        if (start == name.length() && !base.isEmpty() && !base.endsWith("_"))
            base += "_";
        // The slot is written back from the int, so leading zeros are lost: "pack_09" gives
        // "pack_10", and "12" gives "13".
        return base + (getSlotId(name) + 1);
    }

    /**
     * Finds where the number at the end of a name starts.
     *
     * @param name The name of the asset pack.
     * @return The index of the first digit of the trailing number, or the name's length if the
     * name does not end with a digit.
     */
    private static int getNumberStart(String name) {
        int start = name.length();
        // Scans back from the end over ASCII digits only; for "asset_pack_12" the loop stops at
        // index 11, the '1'.
        while (start > 0 && name.charAt(start - 1) >= '0' && name.charAt(start - 1) <= '9')
            start--;
        return start;
    }
}
