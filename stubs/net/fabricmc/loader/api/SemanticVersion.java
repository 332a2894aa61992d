package net.fabricmc.loader.api;

import java.util.Arrays;

/** Stand-in for Fabric Loader's SemanticVersion: numbers such as 1.21.8, an optional -prerelease, an ignored +build. */
public final class SemanticVersion implements Version, Comparable<SemanticVersion> {
	private final int[] components;
	private final String prerelease;

	private SemanticVersion(int[] components, String prerelease) {
		this.components = components;
		this.prerelease = prerelease;
	}

	public static SemanticVersion parse(String version) throws VersionParsingException {
		String core = version.split("\\+", 2)[0];
		int dash = core.indexOf('-');
		String[] parts = (dash < 0 ? core : core.substring(0, dash)).split("\\.", -1);
		try {
			int[] components = Arrays.stream(parts).mapToInt(Integer::parseUnsignedInt).toArray();
			return new SemanticVersion(components, dash < 0 ? null : core.substring(dash + 1));
		} catch (NumberFormatException e) {
			throw new VersionParsingException("Could not parse version number component in " + version);
		}
	}

	/** Compares the numbers, a missing one counting as 0; a prerelease comes before its release. */
	@Override
	public int compareTo(SemanticVersion other) {
		for (int i = 0; i < Math.max(components.length, other.components.length); i++) {
			int diff = Integer.compare(component(i), other.component(i));
			if (diff != 0) {
				return diff;
			}
		}
		if (prerelease == null || other.prerelease == null) {
			return prerelease == null ? (other.prerelease == null ? 0 : 1) : -1;
		}
		// The whole prerelease is compared as one string, so alpha.10 sorts before alpha.2; Fabric
		// Loader compares its dot-separated parts, numeric ones as numbers, so there alpha.10
		// comes after alpha.2.
		return prerelease.compareTo(other.prerelease);
	}

	private int component(int index) {
		return index < components.length ? components[index] : 0;
	}

	@Override
	public String toString() {
		return String.join(".", Arrays.stream(components).mapToObj(String::valueOf).toList()) + (prerelease == null ? "" : "-" + prerelease);
	}
}
