/*
 * Immutable value for one rollout assignment: rollout id, variant id, parameter key and value, and
 * template version. equals compares all five fields with any RolloutAssignment through its
 * getters, so it can match other implementations of that type. hashCode mixes the same five
 * fields. toString lists them in a RolloutAssignment{...} form.
 */
package rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;

import app.util.StringHelpers;

public final class RolloutAssignmentImpl extends RolloutAssignment {
   public final String parameterKey;
   public final String parameterValue;
   public final String rolloutId;
   public final long templateVersion;
   public final String variantId;

   public RolloutAssignmentImpl(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
      this.rolloutId = rolloutId;
      this.variantId = variantId;
      this.parameterKey = parameterKey;
      this.parameterValue = parameterValue;
      this.templateVersion = templateVersion;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof RolloutAssignment) {
         RolloutAssignment assignment = (RolloutAssignment)other;
         // The strings are compared with equals and the version with ==, so two objects are equal
         // only if all five parts match exactly.
         return this.rolloutId.equals(assignment.getRolloutId()) && this.variantId.equals(assignment.getVariantId()) && this.parameterKey.equals(assignment.getParameterKey()) && this.parameterValue.equals(assignment.getParameterValue()) && this.templateVersion == assignment.getTemplateVersion();
      } else {
         return false;
      }
   }

   @Override
   public final String getParameterKey() {
      return this.parameterKey;
   }

   @Override
   public final String getParameterValue() {
      return this.parameterValue;
   }

   @Override
   public final String getRolloutId() {
      return this.rolloutId;
   }

   @Override
   public final long getTemplateVersion() {
      return this.templateVersion;
   }

   @Override
   public final String getVariantId() {
      return this.variantId;
   }

   @Override
   public final int hashCode() {
      long version = this.templateVersion;
      // The strings are folded in turn, each step multiplying by 1000003 and XOR-ing in the next
      // hash, with int overflow wrapping. The result is then XOR-ed with the version folded to 32
      // bits. For example, templateVersion 0x100000002 gives 1 ^ 0x100000002 = 0x100000003, which
      // the int cast makes 3. A version of 0 leaves the string part unchanged.
      return (int)(version >>> 32 ^ version) ^ ((((this.rolloutId.hashCode() ^ 1000003) * 1000003 ^ this.variantId.hashCode()) * 1000003 ^ this.parameterKey.hashCode()) * 1000003 ^ this.parameterValue.hashCode()) * 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RolloutAssignment{rolloutId=");
      builder.append(this.rolloutId);
      builder.append(", variantId=");
      builder.append(this.variantId);
      builder.append(", parameterKey=");
      builder.append(this.parameterKey);
      builder.append(", parameterValue=");
      builder.append(this.parameterValue);
      builder.append(", templateVersion=");
      return StringHelpers.appendWithSuffix(this.templateVersion, "}", builder);
   }
}
