package app.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.loaders.BasePagination;
import app.presenter.async.WorkerListener;

/**
 * The shared helpers that the minifier had outlined into one class (b.a.a.a.a), and that the code calls under
 * several names (CallbackUtil, ViewInflater, StringOutline). One canonical method per role; the other names
 * are thin aliases of it.
 */
public final class CallbackUtil {

    private CallbackUtil() {
    }

    /** Delivers {@code message} as an error to {@code listener}. */
    public static void notifyError(String message, WorkerListener<?> listener) {
        listener.onError(new Exception(message));
    }

    public static void sendError(String message, WorkerListener<?> listener) {
        notifyError(message, listener);
    }

    public static void dispatchError(String message, WorkerListener<?> listener) {
        notifyError(message, listener);
    }

    /** Message of a failed host cast: "{object} must implement ...". */
    public static String buildMessage(Object object, StringBuilder builder, String suffix) {
        builder.append(object);
        builder.append(suffix);
        return builder.toString();
    }

    public static String buildCastMessage(Object object, StringBuilder builder, String suffix) {
        return buildMessage(object, builder, suffix);
    }

    public static String appendClassName(Object object, StringBuilder builder, String suffix) {
        return buildMessage(object, builder, suffix);
    }

    /** Starts a message with {@code prefix}. */
    public static StringBuilder newBuilder(String prefix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        return builder;
    }

    public static StringBuilder newMessageBuilder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder startBuilder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder startMessage(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder createBuilder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder start(String prefix) {
        return newBuilder(prefix);
    }

    /** Starts a message with {@code first} followed by {@code separator}. */
    public static StringBuilder joinWith(String first, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(separator);
        return builder;
    }

    public static StringBuilder startJoinedBuilder(String first, String separator) {
        return joinWith(first, separator);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Ends {@code builder} with the message of {@code e}. */
    public static String appendException(Throwable e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String appendMessage(Throwable e, StringBuilder builder) {
        return appendException(e, builder);
    }

    /** Inflates {@code layoutId} with the inflater of {@code parent}'s context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Makes {@code pagination} load the next page when {@code recyclerView} scrolls to its end. */
    public static void attachPagination(RecyclerView recyclerView, BasePagination pagination) {
        recyclerView.addOnScrollListener(pagination.attachScrollListener(recyclerView.getLayoutManager()));
    }

    public static void attachScrollListener(RecyclerView recyclerView, BasePagination pagination) {
        attachPagination(recyclerView, pagination);
    }

    public static void bindPagination(RecyclerView recyclerView, BasePagination pagination) {
        attachPagination(recyclerView, pagination);
    }

    /** Gives {@code fragment} arguments holding {@code value} under {@code key}. */
    public static void putFragmentArgument(String key, Parcelable value, Fragment fragment) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(key, value);
        fragment.setArguments(arguments);
    }

    public static void putArgs(String key, Parcelable value, Fragment fragment) {
        putFragmentArgument(key, value, fragment);
    }

    public static void putArgument(String key, Parcelable value, Fragment fragment) {
        putFragmentArgument(key, value, fragment);
    }
}
