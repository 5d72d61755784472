// Stands in for the string-concatenation helper the push SDK's device id code calls.
package common;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
