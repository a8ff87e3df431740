/*
 * Counts occurrences of one attached object, and orders counters by descending count.
 */
package com.garriro.pharos.util;

public class Counter implements Comparable<Counter> 
{
	private int counter = 0;
	private Object content;
	
	public Counter()
	{
	}
	
	public void inc()
	{
		counter++;
	}
	
	public int getCount()
	{
		return counter;
	}
	
	
	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void reset()
	{
		counter = 0;
	}
	
	public String toString()
	{
		StringBuffer ret = new StringBuffer();
		ret.append(counter + "\t"+content);
		return ret.toString();
	}

	@Override
	public int compareTo(Counter c) 
	{
		// Reversed subtraction sorts higher counts first: this at 3 against c at 5 gives 2, so
		// this goes after c.
		return c.getCount() - this.counter;
	}
}
