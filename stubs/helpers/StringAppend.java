// Stands in for the string-append helper the push SDK's device id code calls.
package helpers;

public final class StringAppend {
    private StringAppend() {
    }

    public static String append(String first, String second) {
        return first + second;
    }
}
