/*
 * Value wrapper around a set of rollout assignments that rejects null at construction. equals
 * compares the set with any RolloutsState's set using Set equality, hashCode is the set's hash XOR
 * 1000003, and toString embeds the set. The set is stored and returned as passed.
 */
package rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import java.util.Set;

public final class RolloutsStateImpl extends RolloutsState {
   public final Set rolloutAssignments;

   public RolloutsStateImpl(Set rolloutAssignments) {
      // Rejecting null here lets equals, hashCode and toString use the set without checks.
      if (rolloutAssignments == null) {
         throw new NullPointerException("Null rolloutAssignments");
      } else {
         this.rolloutAssignments = rolloutAssignments;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof RolloutsState) {
         RolloutsState state = (RolloutsState)other;
         return this.rolloutAssignments.equals(state.getRolloutAssignments());
      } else {
         return false;
      }
   }

   @Override
   public final Set getRolloutAssignments() {
      return this.rolloutAssignments;
   }

   @Override
   public final int hashCode() {
      // For example, an empty set has hash 0, so the result is 1000003.
      return this.rolloutAssignments.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
   }
}
