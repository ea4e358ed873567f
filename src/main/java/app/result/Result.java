/*
 * Models an operation's outcome as one of three cases: Success carrying data, Error carrying an
 * exception and an integer code, or the single shared Loading instance. Success and Error define
 * value equality and their own text forms. The base toString picks its text by checking which case
 * the object is, and throws if it is none of the three.
 */
package app.result;

import app.text.Strings;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base of the three cases; the second constructor takes a marker that the subclasses always pass
 * as null and that is otherwise ignored.
 */
public abstract class Result<R> {
    public Result() {}

    public Result(DefaultConstructorMarker marker) {}

    @Override
    public String toString() {
        StringBuilder builder;
        if (this instanceof Success) {
            builder = Strings.newBuilderWith("Success[data=");
            builder.append(((Success) this).data);
            builder.append(']');
        } else {
            if (this instanceof Error) {
                builder = Strings.newBuilderWith("Error[code=");
                Error error = (Error) this;
                builder.append(error.code);
                builder.append(" exception=");
                builder.append(error.exception);
                builder.append(']');
            } else {
                // Only the shared INSTANCE counts as Loading here: Loading keeps identity
                // equality, so any other Loading object reaches the throw.
                if (!Intrinsics.areEqual(this, Loading.INSTANCE)) {
                    throw new NoWhenBranchMatchedException();
                }

                return "Loading";
            }
        }

        return builder.toString();
    }

    public static final class Loading extends Result {
        /**
         * Single shared instance, the only Loading object that the base toString recognises.
         */
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Error<R> extends Result<R> {
        /**
         * The exception may be null; hashCode maps a null exception to 0.
         */
        public final Exception exception;
        public final int code;

        public Error(Exception exception, int code) {
            super((DefaultConstructorMarker) null);
            this.exception = exception;
            this.code = code;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Error) {
                    Error other = (Error) o;
                    // Two errors are equal when their exceptions are equal (both null counts as
                    // equal) and their codes match.
                    if (Intrinsics.areEqual(this.exception, other.exception) && this.code == other.code) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Exception exception = this.exception;
            // Example: with a null exception and code 404 the hash is 0 * 31 + 404 = 404.
            return (exception != null ? exception.hashCode() : 0) * 31 + this.code;
        }

        @Override
        public String toString() {
            StringBuilder builder = Strings.newBuilderWith("Error(exception=").append(this.exception).append(", code=");
            String suffix = ")";
            return Strings.appendIntAndString(builder, this.code, suffix);
        }
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(T data) {
            super((DefaultConstructorMarker) null);
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    Success other = (Success) o;
                    // Equality depends only on data, so two successes holding null data are equal.
                    if (Intrinsics.areEqual(this.data, other.data)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            T data = this.data;
            // Null data hashes to 0, consistent with the null-tolerant equals above.
            return data != null ? data.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = Strings.newBuilderWith("Success(data=").append(this.data);
            String suffix = ")";
            return builder.append(suffix).toString();
        }
    }
}
