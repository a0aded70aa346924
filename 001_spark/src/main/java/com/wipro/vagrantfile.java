/*
 * Runs a small Spark HTTP service that starts containers and runs Vagrant commands as external
 * processes, and reports outcomes to a remote endpoint by form POST. POST /vagrantup records the
 * job id and environment for a machine name in two shared maps, then starts a docker container.
 * POST /ip later reads those maps by the same name to report the caller's address. The DELETE and
 * GET routes run vagrant commands in a fixed working directory and use no shared state. Each
 * handler replies with a short status string or the command output.
 */
package com.wipro;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import spark.Request;
import spark.Response;
import spark.Route;
import spark.Spark;

public class vagrantfile 
{
	/**
	 * Keyed by machine name, written by /vagrantup and read by /ip; if a name was never posted to
	 * /vagrantup, the lookup returns null and the text "null" is sent as the job id.
	 */
	static Map<String,String> job_id_map = Collections.synchronizedMap(new HashMap<String,String>());
	/**
	 * Keyed and used like job_id_map; both maps are synchronized because request handlers can run
	 * concurrently.
	 */
	static Map<String,String> environ_map = Collections.synchronizedMap(new HashMap<String,String>());
	public static void main( String[] args ) throws IOException
	{
		Spark.post(new Route("/vagrantup")
		{
			@Override
			public String handle(Request request , Response response)
			{
				boolean fail = false;
				String name = request.queryParams("machine_name");
				String job_id = request.queryParams("job_id");
				String environ = request.queryParams("environment");
				job_id_map.put(name,job_id);     //storing the job_id received against the key which is the name of the vistor
				environ_map.put(name,environ);   //storing the environment against the given name of machine
				System.out.println(name);
				System.out.println(job_id);
				System.out.println(environ);
				System.out.println("just stored job id for this name is : " + job_id_map.get(name));
				System.out.println("just stored environment for this name is : " + environ_map.get(name));
				
				// The container process is started with the filesystem root as its working
				// directory.
				File build_dir = new File("/");
				// Only logged; the process itself is built from commandArgs below.
				String command = "docker run -d -i -t -p 0.0.0.0:9000:8080 -v /etc/chef-server/chef-validator.pem:/etc/chef/validation.pem -privileged  --hostname " + name  + " pandrew/chef-client bash start.sh";
				// the machine name is passed as a single argument so it cannot add options to the command
				String[] commandArgs = { "docker", "run", "-d", "-i", "-t", "-p", "0.0.0.0:9000:8080", "-v",
						"/etc/chef-server/chef-validator.pem:/etc/chef/validation.pem", "-privileged",
						"--hostname=" + String.valueOf(name), "pandrew/chef-client", "bash", "start.sh" };
				try
				{
					System.out.println(command);
					Process p = Runtime.getRuntime().exec(commandArgs,null,build_dir);
					System.out.println("this is after the executing the process");
					// Blocks until the docker client exits, and a non-zero exit code marks the
					// request as failed; with -d the client returns once the container has
					// started.
					fail = p.waitFor() != 0;
					System.out.println("this is after process should be complete");
					if(fail)
					{
						try
						{
							// If the ocd.url system property is set, it replaces the default
							// endpoint.
							URL url = new URL(System.getProperty("ocd.url", "http://10.114.90.200:7779/ocd/provisioning/vagrant"));
							// Values are joined as given; for example, job_id 42 and environment
							// dev give "sender=Provisioning
							// Server&job_id=42&environment=dev&status=failure".
							String params = "sender=Provisioning Server&job_id=" + job_id + "&environment=" + environ + "&status=failure";
							System.out.println("parameters being sent : " + params);
							URLConnection conn = url.openConnection();
			    			// Enabling output on an HTTP connection turns the request into a POST,
			    			// with params as its body.
			    			conn.setDoOutput(true);
			    			conn.setDoInput(true);
			    			conn.setUseCaches(false);
			    			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
			    			writer.write(params);
			    			writer.flush();

			    			// Get the response
			    			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			    			String line;
			    			// Reading the reply completes the exchange, and the reply is only
			    			// logged; any error here is printed and the route still answers
			    			// "failure".
			    			while ((line = reader.readLine()) != null) 
			        			System.out.println(line);
			    			writer.close();
			    			reader.close();
			    		}
			    		catch(Exception e)
			    		{
			    			e.printStackTrace();		
			    		}
					}
					if ( fail )
						return "failure";
					else
						return "success";
				}
				catch(IOException | InterruptedException e)
				{
					// Reached when the process cannot be started or the wait is interrupted.
					e.printStackTrace();
					return "exception occured";
				}
			}
		});
		Spark.delete(new Route("/vagrantdestroy")
		{
			@Override
			public String handle(Request request , Response response)
			{
				String name=request.queryParams("machine_name");
				// Vagrant finds its project through this working directory.
				File build_dir = new File("/blade0/MyVMSTemplate_working1");
				try
				{
					String str = "vagrant destroy " + name + " -f";
					System.out.println(str);
					// the machine name is passed as a single argument so it cannot add options to the command
					String[] cmdArgs = { "vagrant", "destroy", "-f", "--", String.valueOf(name) };
					Process p = Runtime.getRuntime().exec(cmdArgs,null,build_dir);
					BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String line=null;
					// Draining stdout before waitFor keeps the child from blocking on a full pipe;
					// the lines are only logged.
					while((line=input.readLine())!= null) 
						System.out.println(line);
					// An exit code of 0 gives "success", and any other code gives "failure".
					if ( p.waitFor() != 0 )
						return "failure";
					else
						return "success";
				}
				catch(IOException | InterruptedException e)
				{
					e.printStackTrace();
					return "exception occured";
				}
			}
		});

		Spark.get(new Route("/vagrantstatus")
		{
			@Override
			public String handle(Request request , Response response)
			{
				File build_dir = new File("/blade0/MyVMSTemplate_working1");
				try
				{
					String str = "vagrant status";
					System.out.println(str);
					// This exec overload splits the string on whitespace, so it runs "vagrant"
					// with the single argument "status".
					Process p = Runtime.getRuntime().exec(str,null,build_dir);
					String output="";
					BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String line=null;
					while((line=input.readLine())!= null) 
					{
						// The newline is added back after each line because readLine strips it.
						output += line;
						output += "\n";
					}
						
					// On a non-zero exit the collected output is dropped and only "failure" is
					// returned.
					if ( p.waitFor() != 0 )
						return "failure";
					else
						return output;
				}
				catch(IOException | InterruptedException e)
				{
					e.printStackTrace();
					return "exception occured";
				}	
			}
		});

		// Takes a machine name and reports the caller's address as that machine's IP, together
		// with the job id and environment that /vagrantup stored for the name.
		Spark.post(new Route("/ip")
		{
			@Override
			public String handle(Request request , Response response)
			{
				System.out.println(request.ip());
				String ipaddr = request.ip();
				String name = request.queryParams("name");
				System.out.println("name received is : " + name);
				String jid = job_id_map.get(name);
				String environ = environ_map.get(name);
				System.out.println(jid);
				try
				{
					URL url = new URL(System.getProperty("ocd.url", "http://172.17.42.1:7779/ocd/provisioning/vagrant"));
					// Uses the same form layout as the failure report, but carries the caller's
					// address as ip and has no status field.
					String params = "sender=Provisioning Server&job_id=" + jid + "&ip=" + ipaddr + "&environment=" + environ;
					System.out.println("params being sent are : " + params);
					URLConnection conn = url.openConnection();
	    			conn.setDoOutput(true);
	    			conn.setDoInput(true);
	    			conn.setUseCaches(false);
	    			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
	    			writer.write(params);
	    			writer.flush();

	    			// Get the response
	    			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    			String line;
	    			while ((line = reader.readLine()) != null) 
	        			System.out.println(line);
	    			writer.close();
	    			reader.close();
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();		
	    			return "exception occured";
	    		}
				// On success the reply is the caller's address as the server sees it.
				return request.ip();
			}
		});  
	}
}
