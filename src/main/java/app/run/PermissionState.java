/*
 * Value object that records for a LinkKind whether it is granted and whether it is required.
 * Equality, hashing and toString all use these three fields, so two states with the same values
 * compare equal and hash alike.
 */
package app.run;

public final class PermissionState {

    public final LinkKind kind;

    public final boolean granted;

    public final boolean required;

    public PermissionState(LinkKind kind, boolean granted, boolean required) {
        this.kind = kind;
        this.granted = granted;
        this.required = required;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionState)) {
            return false;
        }
        PermissionState permissionState = (PermissionState) o;
        // kind is compared by identity with !=, while the two flags are compared by value.
        if (this.kind != permissionState.kind || this.granted != permissionState.granted || this.required != permissionState.required) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields as (kind hash * 31 + granted hash) * 31 + required hash; with a kind
        // hash of 1, granted true (1231) and required false (1237), this gives (31 + 1231) * 31 +
        // 1237 = 40359.
        return Boolean.hashCode(this.required) + (this.kind.hashCode() * 31 + Boolean.hashCode(this.granted)) * 31;
    }

    public final String toString() {
        return "PermissionState(kind=" + this.kind + ", granted=" + this.granted + ", required=" + this.required + ")";
    }
}
