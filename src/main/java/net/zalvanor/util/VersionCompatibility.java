package net.zalvanor.util;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.SemanticVersion;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;

public class VersionCompatibility {
    private static final boolean IS_COMPATIBLE_VERSION;
    private static final Version CURRENT_VERSION;

    static {
        Version currentVersion = null;
        boolean isCompatible = true;
        
        try {
            currentVersion = FabricLoader.getInstance()
                    .getModContainer("minecraft")
                    .map(container -> container.getMetadata().getVersion())
                    .orElse(null);
            
            // If we can't determine the version, assume it's compatible
            if (currentVersion == null) {
                isCompatible = true;
            }
        } catch (Exception e) {
            // If there's an error, assume it's compatible to prevent breaking existing functionality
            isCompatible = true;
        }
        
        IS_COMPATIBLE_VERSION = isCompatible;
        CURRENT_VERSION = currentVersion;
    }

    public static boolean isCompatibleVersion() {
        return IS_COMPATIBLE_VERSION;
    }

    public static Version getCurrentVersion() {
        return CURRENT_VERSION;
    }

    /**
     * True when the running game version is at or above versionString, e.g. 1.20.4 against "1.20"
     * gives true. Every undeterminable case also gives true.
     */
    public static boolean isVersionAtLeast(String versionString) {
        if (CURRENT_VERSION == null) {
            return true; // If we can't determine version, assume compatible
        }

        try {
            SemanticVersion version = SemanticVersion.parse(versionString);
            // Only semantic versions are compared. Any other Version kind falls through to true.
            if (CURRENT_VERSION instanceof SemanticVersion && version instanceof SemanticVersion) {
                return ((SemanticVersion) CURRENT_VERSION).compareTo(version) >= 0;
            }
        } catch (VersionParsingException e) {
            // If we can't parse the version, assume compatible
            return true;
        }

        return true; // Default to compatible if we can't make a proper comparison
    }
}
