#!/bin/bash
# Part of the backend stand-in for local runs and tests: stops the server started by start.sh.
DIR="$(cd "$(dirname "$0")" && pwd)"
PIDFILE="$DIR/target/backend.pid"
[ -f "$PIDFILE" ] || { echo "backend stand-in not running"; exit 0; }
PID="$(cat "$PIDFILE")"
if kill -0 "$PID" 2>/dev/null; then
  kill "$PID"
  for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
  kill -0 "$PID" 2>/dev/null && kill -9 "$PID"
fi
rm -f "$PIDFILE"
echo "backend stand-in stopped"
