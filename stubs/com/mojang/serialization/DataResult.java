package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

/** Stand-in for DataFixerUpper's DataResult: a value, or an error in its place. */
public final class DataResult<R> {
	private final R result;

	private DataResult(R result) {
		this.result = result;
	}

	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(result);
	}

	/** An error has no result; its message is not kept, as nothing here reads it. */
	public static <R> DataResult<R> error(Supplier<String> message) {
		return new DataResult<>(null);
	}

	public Optional<R> result() {
		return Optional.ofNullable(result);
	}
}
