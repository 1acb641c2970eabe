/*
 * Adapts an ActivityHost into a two-argument composable lambda. invoke reads the changed bitmask
 * and then either renders ActivityHostKt.content for the host, with null for its two middle
 * arguments and zero flags, or tells the composer to skip the group. kind is stored by the
 * constructor, and invoke takes the same path for every kind.
 */
package app.ui;

import core.Unit;
import functions.Function2;
import host.ActivityHost;
import host.ActivityHostKt;
import runtime.Composer;

public final class ContentComposable implements Function2 {
  public final int kind;
  public final ActivityHost content;

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    Composer composer;

    switch(this.kind){
      case 0:
        {
          composer = (Composer) composerArg;
          // The value is unboxed as Integer, so a Number of any other type makes this line throw
          // ClassCastException.
          int $changed = (Integer) changedArg;
          // ($changed & 0x3) != 0x2 is false only when the low two bits are exactly binary 10, and
          // bit 0 is passed separately. For example, changed 2 or 6 gives false, while 3 or 7
          // gives true.
          if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 0x2) ) {
            ActivityHostKt.content( this.content, null, null, composer, 0);
          } else
            composer.skipToGroupEnd() ;
          return Unit.INSTANCE;
        }
      case 1:
        {
          composer = (Composer) composerArg;
          int $changed = (Integer) changedArg;
          if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 0x2) ) {
            ActivityHostKt.content( this.content, null, null, composer, 0);
          } else
            composer.skipToGroupEnd() ;
          return Unit.INSTANCE;
        }
      default:
        {
          composer = (Composer) composerArg;
          int $changed = (Integer) changedArg;
          if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 0x2) ) {
            ActivityHostKt.content( this.content, null, null, composer, 0);
          } else
            composer.skipToGroupEnd() ;
          return Unit.INSTANCE;
        }
    }
  }

  public ContentComposable(ActivityHost content, int kind) {
    this.kind = kind;
    this.content = content;
  }
}
