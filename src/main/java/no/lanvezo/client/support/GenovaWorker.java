package no.lanvezo.client.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import no.lanvezo.exception.GenovaBaseException;

/**
 * Utility class to inject tasks into a thread.  Used to load data asynchronously 
 * without blocking the thread in the GUI.
 * 
 */
public class GenovaWorker
{
	/**
	 * One worker per controller, keyed by equals/hashCode. The map is created on first use inside
	 * the synchronized getWorker.
	 */
	private static Map controllerToWorker;  // controller -> GenovaWorker
	private Worker worker;
	private static int workerCount = 0;

	/**
	 * Enqueue a task.  If a worker is already assigned to this controller or a new worker has to be started, the
	 * task is performed when the worker has finished earlier tasks.
	 * 
	 * @param controller owning the task
	 * @param task to enqueue
	 * @return worker that accepted the task.
	 */
	public static synchronized GenovaWorker enqueueTask(Object controller,Runnable task)
	{
		GenovaWorker worker = getWorker(controller);
		worker.enqueue(task);
		return worker;
	}
	
	/**
	 * Find a worker for a given controller.  If non found, create a new one and return that.
	 * 
	 * @param controller requiring a worker (must be non null)
	 * @return matching worker for controller
	 */
	public static synchronized GenovaWorker getWorker(Object controller)
	{
		if (controllerToWorker == null)
			controllerToWorker = Collections.synchronizedMap(new HashMap());
		GenovaWorker genovaWorker = (GenovaWorker)controllerToWorker.get(controller);
		// A worker whose thread has ended is replaced by a new one.
		if (genovaWorker == null || !genovaWorker.isRunning())
		{
			// some type of worker name
			String workerName;
			if (controller instanceof GenovaDialogController)
			{
				GenovaDialogController gdc = (GenovaDialogController)controller;
				workerName = gdc.getDialogName();
			}
			else
				workerName = new StringBuffer().append("#").append(workerCount++).toString();

			genovaWorker = new GenovaWorker(workerName);
			controllerToWorker.put(controller,genovaWorker);
		}
		return genovaWorker;
	}

	/**
	 * Create a worker and start it up.
	 */
	private GenovaWorker(String workerName)
	{
		worker = new Worker(this,workerName);
		worker.start();
	}

	/**
	 * Wait for queue to be empty.  The thread owning this queue should be blocked (most probably by 
	 * GenovaDialog::show()) as this method will return on first task complete.
	 * 
	 * @return true if queue is empty
	 */
	public boolean waitOnQueue()
	{
		return worker.waitOnQueue();
	}
	
	/**
	 * Enqueue a task to be done later.
	 * 
	 * @param task to perform
	 */
	public synchronized void enqueue(Runnable task)
	{
		worker.enqueue(task);
	}

	/**
	 * Tell the worker it can be relinquished.  Note that if the queue is not empty, the
	 * worker will be kept until the queue is free of any jobs.  After this call, any attempt by
	 * a controller to enqueue another task will cause a new worker to be created for that controller.  
     *
	 */
	public synchronized void relinquish()
	{
		// Queues an EndTask behind the pending tasks, so those still run. The map entry goes at
		// once, so the next enqueue for this controller starts a new worker while this one drains.
		worker.relinquish();
		// remove from map
		synchronized (controllerToWorker)
		{
			for (Iterator it = controllerToWorker.keySet().iterator();it.hasNext();)
			{
				Object key = it.next();
				if (controllerToWorker.get(key) == this)
				{
					controllerToWorker.remove(key);
					break;
				}
			}
		}
	}
	
	/**
	 * Test if worker is still alive.
	 * 
	 * @return true if it is <i>not</i> ready for terminating
	 */
	public synchronized boolean isRunning()
	{
		// Reflects the thread's liveness, not the doWork flag.
		return worker.isAlive();
	}
	
	/**
	 * Test if this task queue is empty.
	 * 
	 * @return true if worker has <b>no</b> jobs posted.
	 */
	public synchronized boolean isEmpty()
	{
		return worker.isEmpty();
	}
	
	/**
	 * Real implementation of thread to perform jobs.
	 * The thread stops once the doWork flag is cleared by an EndTask.
	 */
	private static class Worker extends Thread
	{
		private boolean doWork;
		private List queue;
		private boolean working = false;
                private boolean busy = false;
		private final GenovaWorker owner;

		/**
		 * Construct a Worker.
		 * 
		 * @param dialogName for debug of worker's identity.
		 */
		public Worker(GenovaWorker owner,String dialogName)
		{
			super("GenovaWorker-"+dialogName);
			this.owner = owner;
			doWork = true;
			queue = new ArrayList();
                        this.busy = false;
			working = false;
			setPriority(Thread.NORM_PRIORITY);
		}

		/**
		 * Wait for queue to be empty.  The thread owning this queue should be blocked (most probably by 
		 * GenovaDialog::show()) as this method will return on first task complete.
		 * 
		 * @return true if queue is empty
		 */
		public synchronized boolean waitOnQueue()
		{
			// Waits until nothing is queued and no task is running; endWork wakes it. An interrupt
			// returns false.
			while (!queue.isEmpty() || isWorking())
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					return false;	// work not done
				}
			return queue.isEmpty();		// task complete
		}

		/**
		 * Test if thread is working now (meaning some task is being performed).
		 * 
		 * @return true if a task is being worked at
		 */
		private synchronized boolean isWorking()
		{
			return working;
		}
                
		/**
		 * Add a task to this job queue.
		 * 
		 * @param task to run when current task is complete  
		 */
		public synchronized void enqueue(Runnable task)
		{
			queue.add(task);
			notifyAll();
		}
		
		/**
		 * Test if the queue is empty.
		 * 
		 * @return true if queue is empty
		 */
		public synchronized boolean isEmpty()
		{
			return queue.size() == 0;
		}
		
		/**
		 * Test if worker is running.
		 * 
		 * @return true if work is going to be performed.
		 */
		public synchronized boolean isRunning()
		{
			return doWork;
		}
		
		/**
		 * Work stuff in a thread.  Tell waiters after each task that the work is done.
         *
		 */
		public void run()
		{
			while (doWork)
			{
				try
				{
					// Each task runs on its own thread and is joined, so tasks run one at a time
					// in queue order. An interrupt of the worker is passed on to the task thread.
					Thread task = new Thread(dequeue());
					startWork();
					task.start();
					try
					{
						task.join();
					}
					catch (InterruptedException e)
					{
						task.interrupt();
					}
				}
				catch (GenovaBaseException e)
				{
				}
				finally
				{
					// In finally, so waiters are woken after every task.
					endWork();
				}
			}
		}
		
		/**
		 * We did some work, so notify that we're done.
		 */
		private synchronized void endWork()
		{
			working = false;
			notifyAll();
		}
		
		/**
		 * Start work on some task.
		 */
		private synchronized void startWork()
		{
			working = true;
		}

		/**
		 * Retrieve the next task in queue.  If no task is available, wait until one is enqueued.
		 * 
		 * @return next Runnable in queue
		 */
		public synchronized Runnable dequeue()
		{
			while (queue.isEmpty())
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			// Marked as working before removal, so waitOnQueue never sees an empty queue with
			// nothing working in between.
			startWork();
			notifyAll();	// work has been done (no longer in queue)
			return (Runnable)queue.remove(0);
		}
		
		public synchronized void relinquish()
		{
                    boolean useEndTask = true;
                    if (useEndTask)
                    {
                      enqueue(new EndTask(this));
                      return;
                    }
			while (!queue.isEmpty() || busy)
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			doWork = false;
			interrupt();
			notifyAll();
		}
                
    private static class EndTask extends Thread
    {
      private final Worker worker;
      private EndTask(Worker worker)
      {
        this.worker = worker;
      }
      public void run()
      {
        // Runs as an ordinary queued task. The join in run() makes this write visible to the
        // worker, which leaves its loop after this task.
        worker.doWork = false;
      }
    }


	}
	
}
