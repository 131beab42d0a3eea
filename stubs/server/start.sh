#!/bin/bash
# Part of the backend stand-in for local runs and tests: builds it, starts it in the background
# (log target/backend.log, pid target/backend.pid, state files in target/data) and waits until
# http://127.0.0.1:$BACKEND_PORT (default 8377; the socket on the next port) answers.
# "start.sh stop" stops it (same as stop.sh).
set -e
DIR="$(cd "$(dirname "$0")" && pwd)"
T="$DIR/target"
PORT="${BACKEND_PORT:-8377}"
if [ "$1" = "stop" ]; then exec "$DIR/stop.sh"; fi
"$DIR/stop.sh" >/dev/null 2>&1 || true
mvn -q -B -Dstyle.color=never -f "$DIR/pom.xml" package -DskipTests
rm -rf "$T/data"
nohup java -Djava.awt.headless=true -Dbackend.port="$PORT" -cp "$T/backend-standin-0.1.0.jar:$T/lib/*" server.Main "$T/data" \
  >"$T/backend.log" 2>&1 </dev/null &
echo $! >"$T/backend.pid"
for _ in $(seq 1 150); do
  if (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then echo "backend stand-in running (pid $(cat "$T/backend.pid"))"; exit 0; fi
  if ! kill -0 "$(cat "$T/backend.pid")" 2>/dev/null; then echo "backend stand-in exited; see $T/backend.log" >&2; exit 1; fi
  sleep 0.2
done
echo "backend stand-in did not answer on 127.0.0.1:$PORT; see $T/backend.log" >&2
exit 1
