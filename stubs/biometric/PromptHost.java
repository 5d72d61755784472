// Stands in for the androidx.biometric prompt host that SessionSlotHolder kind 8 keeps (type only).
package biometric;

public interface PromptHost {
}
