/*
 * Gives subclasses a coroutine scope tied to one Job.
 */
package app.audio.download;

import kotlinx.coroutines.JobKt;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public class BaseScope
  implements CoroutineScope
{
  public Job context = JobKt.Job(null);
  
  @Override
  public CoroutineContext getCoroutineContext()
  {
    // IO replaces Main here, because both share the dispatcher key, so plain launches run on
    // Dispatchers.IO.
    return this.context.plus(Dispatchers.getMain()).plus(Dispatchers.getIO());
  }
}
