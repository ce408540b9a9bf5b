This host has no licence key.
